/*
 * Declares a model class that has no fields or methods.
 */
package com.norlatro.zhcccus.contact.tribe_details;

public class TribeDetailsModel {

}
