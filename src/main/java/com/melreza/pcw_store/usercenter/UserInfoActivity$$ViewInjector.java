/*
 * Looks up the nickname and introduction edit fields in source and stores them in the activity;
 * reset nulls both, and a missing id makes findRequiredView fail with the quoted description.
 */
package com.melreza.pcw_store.usercenter;

import butterknife.ButterKnife;

import com.melreza.pcw_store.R;
import com.melreza.pcw_store.views.ClearEditText;

public class UserInfoActivity$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, UserInfoActivity target, Object source)
    {
        target.nickName = ((ClearEditText)finder.findRequiredView(source, R.id.nick_name, "field 'nickName'"));
        target.introduce = ((ClearEditText)finder.findRequiredView(source, R.id.introduce, "field 'introduce'"));
    }

    public static void reset(UserInfoActivity target)
    {
        target.nickName = null;
        target.introduce = null;
    }
}
