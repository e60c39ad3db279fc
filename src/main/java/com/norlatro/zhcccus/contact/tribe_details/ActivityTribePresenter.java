/*
 * Holds the view interface passed to its constructor and exposes three operations, fetch, block
 * and unblock, each keyed by a tribe id.
 */
package com.norlatro.zhcccus.contact.tribe_details;

public class ActivityTribePresenter {
    private String TAG = "ActivityTribePresenter";
    private TribeDetailsInterface tribeDetailsInterface;

    public ActivityTribePresenter(TribeDetailsInterface tribeDetailsInterface) {
        this.tribeDetailsInterface = tribeDetailsInterface;
    }

    public void getTribData(long tribeId) {
    }

    public void blockTrib(long tribeId) {
    }

    public void unBlockTrib(long tribeId) {
    }
}
