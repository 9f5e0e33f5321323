/*
 * Holds the UserInfoEditor it was created for, as a SchoolClassTag.
 */
package cn.meltania.gyy.tv.activity.setting.schoolclass;

class EditCallbackImpl implements SchoolClassTag {
    
    final UserInfoEditor owner;
    
    EditCallbackImpl(UserInfoEditor owner) {
        this.owner = owner;
    }
}
