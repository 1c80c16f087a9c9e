/*
 * Binds the user center fragment's views from a layout source into its fields and attaches click
 * listeners that forward each click to one of the fragment's four handler methods. inject has to
 * run after the layout exists and before the fragment touches any bound field, and reset reverses
 * only the field assignments. Every lookup goes through findRequiredView, so a missing id stops
 * binding with an error built from the quoted description. Views the fragment reads are cast and
 * stored, while the order tiles and menu rows are looked up only to receive listeners.
 */
package com.melreza.pcw_store.usercenter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melreza.pcw_store.R;
import com.melreza.pcw_store.views.CircleImageView;

public class UserCenterFragment$$ViewInjector
{
    /**
     * target is final so the anonymous listeners below can capture it; source is passed straight
     * to the finder, which decides how to search it.
     */
    public static void inject(ButterKnife.Finder finder, final UserCenterFragment target, Object source)
    {
        // Each cast assumes the layout declares the id with the matching widget type; a mismatch
        // throws ClassCastException here rather than later.
        target.txtAwaitPay = ((TextView)finder.findRequiredView(source, R.id.await_pay_number, "field 'txtAwaitPay'"));
        // loginLayout and logoutLayout stay plain View because the fragment only toggles their
        // visibility.
        target.loginLayout = finder.findRequiredView(source, R.id.layout_login, "field 'loginLayout'");
        target.txtAwaitSemd = ((TextView)finder.findRequiredView(source, R.id.await_send_number, "field 'txtAwaitSemd'"));
        // One local view is reused for each id that needs both a field and a listener, so the
        // stored field and the listener sit on the same view.
        View view = finder.findRequiredView(source, R.id.info_setting, "field 'imgBtnUpdate' and method 'onHeadClick'");
        target.imgBtnUpdate = ((ImageButton)view);
        // Listeners pass the clicked view through unchanged, which lets onHeadClick tell
        // info_setting, head2, head and btn_login apart by id, so all four share one handler.
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                target.onHeadClick(v);
            }
        });
        target.txtAwaitCollect = ((TextView)finder.findRequiredView(source, R.id.await_collect_number, "field 'txtAwaitCollect'"));
        target.level = ((TextView)finder.findRequiredView(source, R.id.level, "field 'level'"));
        target.msgCount = ((TextView)finder.findRequiredView(source, R.id.msg_count, "field 'msgCount'"));
        target.walletBalance = ((TextView)finder.findRequiredView(source, R.id.wallet_balance, "field 'walletBalance'"));
        // The field and the handler are both named addressManager; they are distinct members of
        // the fragment.
        view = finder.findRequiredView(source, R.id.address_manager, "field 'addressManager' and method 'addressManager'");
        target.addressManager = ((TextView)view);
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                target.addressManager(v);
            }
        });
        target.info = ((TextView)finder.findRequiredView(source, R.id.info, "field 'info'"));
        target.txtRefund = ((TextView)finder.findRequiredView(source, R.id.refund_number, "field 'txtRefund'"));
        target.logoutLayout = finder.findRequiredView(source, R.id.layout_logout, "field 'logoutLayout'");
        target.nick = ((TextView)finder.findRequiredView(source, R.id.nick, "field 'nick'"));
        target.scrollView = ((ScrollView)finder.findRequiredView(source, R.id.scrollview, "field 'scrollView'"));
        view = finder.findRequiredView(source, R.id.head2, "field 'head2' and method 'onHeadClick'");
        target.head2 = ((CircleImageView)view);
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                target.onHeadClick(v);
            }
        });
        // head opens the photo chooser while head2 and btn_login open login; that split happens
        // inside onHeadClick, not here.
        view = finder.findRequiredView(source, R.id.head, "field 'head' and method 'onHeadClick'");
        target.head = ((CircleImageView)view);
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                target.onHeadClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onHeadClick'");
        target.btnLogin = ((Button)view);
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                target.onHeadClick(v);
            }
        });
        // The four order-status tiles are not stored; each only routes its click to onOrderClick,
        // which switches on the id.
        view = finder.findRequiredView(source, R.id.await_pay, "method 'onOrderClick'");
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                target.onOrderClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.await_collect, "method 'onOrderClick'");
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                target.onOrderClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.await_send, "method 'onOrderClick'");
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                target.onOrderClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.refund, "method 'onOrderClick'");
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                target.onOrderClick(v);
            }
        });
        // From here on every row forwards to the fragment's single onClick, whose switch maps the
        // id to a screen or action; an id added here needs a case there too, or the click does
        // nothing.
        view = finder.findRequiredView(source, R.id.all_orders, "method 'onClick'");
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.my_wallet, "method 'onClick'");
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.my_lucky_money, "method 'onClick'");
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.invitation_awards, "method 'onClick'");
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.my_message, "method 'onClick'");
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.my_collect, "method 'onClick'");
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.setting, "method 'onClick'");
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.about, "method 'onClick'");
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.share, "method 'onClick'");
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                target.onClick(v);
            }
        });
    }

    /**
     * Clears every field assigned by inject so the fragment drops its references to the old views;
     * the click listeners set on those views are not removed here.
     */
    public static void reset(UserCenterFragment target)
    {
        target.txtAwaitPay = null;
        target.loginLayout = null;
        target.txtAwaitSemd = null;
        target.imgBtnUpdate = null;
        target.txtAwaitCollect = null;
        target.level = null;
        target.msgCount = null;
        target.walletBalance = null;
        target.addressManager = null;
        target.info = null;
        target.txtRefund = null;
        target.logoutLayout = null;
        target.nick = null;
        target.scrollView = null;
        target.head2 = null;
        target.head = null;
        target.btnLogin = null;
    }
}
