/*
 * Carries one speak_id, set by the constructor; no method reads it.
 */
package com.norlatro.zhcccus.AlumniCircle.bean;

public class speackBody {

	private String speak_id;

	public speackBody(String speak_id) {
		super();
		this.speak_id = speak_id;
	}

}
