// Stand-in for EaseIMKit (ease-im-kit 3.9.2 and the app's fork of it), which needs the real Hyphenate SDK: only what the app calls.
// The real presenter reacts to incoming messages; none arrive on this single device, so it has no members.
package com.hyphenate.easeui.manager;

public class EaseChatPresenter {
}
