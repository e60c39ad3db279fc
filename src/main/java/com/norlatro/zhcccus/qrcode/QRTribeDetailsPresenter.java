/*
 * Keeps the QRTribeDetailsInterface given to its constructor; its three methods each take a room
 * id as a long and return nothing.
 */
package com.norlatro.zhcccus.qrcode;

public class QRTribeDetailsPresenter {
    private QRTribeDetailsInterface qrTribeDetailsInterface;
    private String  TAG = "QRTribeDetailsPresenter";

    public QRTribeDetailsPresenter(QRTribeDetailsInterface qrTribeDetailsInterface) {
        this.qrTribeDetailsInterface = qrTribeDetailsInterface;
    }

    public void initTribeData(long tribeId) {
    }

    public void getTribMember(long tribeId) {

    }

    public void joinTribe(long tribeId) {

    }
}
