/*
 * Gives ButterKnife a binder for MessageCenterActivity; each bind call returns a new
 * MessageCenterActivity_ViewBinding made from the target, finder and source.
 */
package com.belnofen.app.ui.message;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MessageCenterActivity_ViewBinder implements ViewBinder<MessageCenterActivity> {
  @Override
  public Unbinder bind(Finder finder, MessageCenterActivity target, Object source) {
    return new MessageCenterActivity_ViewBinding<>(target, finder, source);
  }
}
