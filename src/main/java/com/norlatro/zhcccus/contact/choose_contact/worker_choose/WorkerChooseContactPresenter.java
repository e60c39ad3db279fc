/*
 * Presenter tied to one WorkerChooseContactInterface view. Its constructor creates its own
 * ColleaguesModel and CompositeSubscription, so each presenter instance holds a separate model and
 * subscription set.
 */
package com.norlatro.zhcccus.contact.choose_contact.worker_choose;

import com.norlatro.zhcccus.contact.partment.ColleaguesModel;

import rx.subscriptions.CompositeSubscription;

public class WorkerChooseContactPresenter {
    private WorkerChooseContactInterface workerChooseContactInterface;
    private ColleaguesModel colleaguesModel;
    /**
     * Created once per presenter in the constructor.
     */
    private CompositeSubscription compositeSubscription;
    private String TAG = "WorkerChoosePresenter";

    public WorkerChooseContactPresenter(WorkerChooseContactInterface workerChooseContactInterface) {
        this.workerChooseContactInterface = workerChooseContactInterface;
        this.colleaguesModel = new ColleaguesModel();
        compositeSubscription = new CompositeSubscription();
    }

    public void getWorkerContactData(String gh) {
    }

    public void getMyfriend() {
    }
}
