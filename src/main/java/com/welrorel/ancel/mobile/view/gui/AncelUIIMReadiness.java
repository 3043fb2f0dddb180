/*
 * Readiness view that posts a GUIEvent on the default EventBus when it is attached to or detached
 * from a window, before the parent class handles the change.
 */
package com.welrorel.ancel.mobile.view.gui;

import android.content.Context;

import com.jaltanex.diag.diagview.datastream.UIIMReadiness;
import com.welrorel.ancel.mobile.event.GUIEvent;

import org.greenrobot.eventbus.EventBus;

public class AncelUIIMReadiness extends UIIMReadiness {

	public AncelUIIMReadiness(Context context) {
		super(context);
	}

	@Override
	protected void onAttachedToWindow() {
		EventBus.getDefault().post(new GUIEvent("im_readiness_attached", null));
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		EventBus.getDefault().post(new GUIEvent("im_readiness_detached", null));
		super.onDetachedFromWindow();
	}
}
