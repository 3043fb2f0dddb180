/*
 * Abstract data-binding base holding a panel's title, subtitle and icon views, with one nullable
 * Integer value: subclasses implement setValue and can use the protected mValue field.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class TextPanelBinding extends ViewDataBinding {
	@NonNull
	public final ImageView iconView;

	@NonNull
	public final TextView subtitleView;

	@NonNull
	public final TextView titleView;

	protected Integer mValue;

	/**
	 * Views are taken as title, subtitle, icon, which differs from the field declaration order;
	 * subclasses must pass them in this order.
	 */
	protected TextPanelBinding(Object _bindingComponent, View _root, int _localFieldCount,
			TextView titleView, TextView subtitleView, ImageView iconView) {
		super(_bindingComponent, _root, _localFieldCount);
		this.titleView = titleView;
		this.subtitleView = subtitleView;
		this.iconView = iconView;
	}

	public abstract void setValue(@Nullable Integer value);

}
