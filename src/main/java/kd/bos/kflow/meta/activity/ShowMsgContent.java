/*
 * Carries the three text settings of a message activity, each stored under the key in its getter's
 * attribute; ShowMsgActionAp checks only that an instance exists, not these values.
 */
package kd.bos.kflow.meta.activity;

import kd.bos.dataentity.entity.SimplePropertyAttribute;

/**
 * 消息构造内容
 *
 */
public class ShowMsgContent {

	/**
	 * 打开界面
	 */
	private String view;
	
	/**
	 * 消息通知
	 */
	private String notification;
	
	/**
	 * 消息提示
	 */
	private String message;

	@SimplePropertyAttribute(name = "View")
	public String getView() {
		return view;
	}

	public void setView(String view) {
		this.view = view;
	}

	@SimplePropertyAttribute(name = "Notification")
	public String getNotification() {
		return notification;
	}

	public void setNotification(String notification) {
		this.notification = notification;
	}

	@SimplePropertyAttribute(name = "Message")
	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
