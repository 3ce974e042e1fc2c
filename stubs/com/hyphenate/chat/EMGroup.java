// Stand-in for the Hyphenate IM SDK (hyphenate-chat 3.9.2): its native library cannot load on a JVM and its cloud cannot be reached.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMGroup {
    private final String groupName;
    private final String owner;
    private final List<String> adminList = new ArrayList<>();
    private final List<String> members = new ArrayList<>();

    EMGroup(String groupName, String owner) {
        this.groupName = groupName;
        this.owner = owner;
        members.add(owner);
    }

    public String getGroupName() {
        return groupName;
    }

    public String getOwner() {
        return owner;
    }

    public List<String> getAdminList() {
        return adminList;
    }

    public int getMemberCount() {
        return members.size();
    }
}
