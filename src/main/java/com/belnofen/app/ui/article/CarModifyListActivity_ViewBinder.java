/*
 * Gives ButterKnife the binding for CarModifyListActivity by building
 * CarModifyListActivity_ViewBinding from the target, finder and source it receives.
 */
package com.belnofen.app.ui.article;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CarModifyListActivity_ViewBinder implements ViewBinder<CarModifyListActivity> {
  @Override
  public Unbinder bind(Finder finder, CarModifyListActivity target, Object source) {
    return new CarModifyListActivity_ViewBinding<>(target, finder, source);
  }
}
