/*
 * Gives ButterKnife a binder for MessageListActivity; each bind call returns a new
 * MessageListActivity_ViewBinding made from the target, finder and source.
 */
package com.belnofen.app.ui.message;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MessageListActivity_ViewBinder implements ViewBinder<MessageListActivity> {
  @Override
  public Unbinder bind(Finder finder, MessageListActivity target, Object source) {
    return new MessageListActivity_ViewBinding<>(target, finder, source);
  }
}
