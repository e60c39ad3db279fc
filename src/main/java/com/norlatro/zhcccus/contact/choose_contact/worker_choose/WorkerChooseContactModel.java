/*
 * Declares a class with no fields or methods.
 */
package com.norlatro.zhcccus.contact.choose_contact.worker_choose;

public class WorkerChooseContactModel {
}
