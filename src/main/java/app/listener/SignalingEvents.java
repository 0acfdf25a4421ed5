/*
 * Listener for signaling invitations; every method gets the invite id, so a listener can match an
 * accept, reject, cancel or timeout to its invitation.
 */
package app.listener;

import java.util.List;

/**
 * Invitation events of the IM signaling channel.
 */
public interface SignalingEvents {
    void onInvitationCancelled(String inviteId, String inviter, String data);

    void onInvitationTimeout(String inviteId, List<String> invitees);

    void onInviteeAccepted(String inviteId, String invitee, String data);

    void onInviteeRejected(String inviteId, String invitee, String data);

    void onReceiveNewInvitation(String inviteId, String inviter, String groupId, List<String> inviteeList, String data);
}
