/*
 * Butter Knife binder: bind hands the target, finder and source to FreeRideActivity_ViewBinding,
 * returned as the Unbinder.
 */
package com.belnofen.app.ui.zulin;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FreeRideActivity_ViewBinder implements ViewBinder<FreeRideActivity> {
	@Override
	public Unbinder bind(Finder finder, FreeRideActivity target, Object source) {
		return new FreeRideActivity_ViewBinding<>(target, finder, source);
	}
}
