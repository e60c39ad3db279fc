/*
 * Declares labelView, an interface with no methods.
 */
package com.norlatro.zhcccus.AlumniCircle.Fragment;

public interface labelView {
}
