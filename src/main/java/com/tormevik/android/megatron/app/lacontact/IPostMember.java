/*
 * Single-method callback that receives an updated member list count as an int.
 */
package com.tormevik.android.megatron.app.lacontact;

public interface IPostMember {
    void refreshMemberListSize(int postMemberListSize);
}
