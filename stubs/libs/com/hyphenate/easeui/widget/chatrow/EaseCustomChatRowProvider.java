/* In-process stand-in for the old EaseUI module of the Hyphenate chat SDK, written for this app (the
 * served ease-im-kit is androidx-based, elsewhere and different). Not the vendor's code: only the
 * members this app calls; views are built in code, so it needs no resources. */
package com.hyphenate.easeui.widget.chatrow;

/** Returned by EaseChatFragmentHelper.onSetCustomChatRowProvider; the plain chat view draws every row itself. */
public interface EaseCustomChatRowProvider {
}
