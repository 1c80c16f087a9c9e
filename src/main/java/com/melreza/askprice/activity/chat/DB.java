/*
 * Wraps one KJDB store for User records in a lazily created singleton. init must be called with a
 * Context before add or any query, since kjdb stays null until then. Users are found by their
 * mobile number as the id.
 */
package com.melreza.askprice.activity.chat;

import android.content.Context;

import com.melreza.pcw_store.bean.User;

import java.util.List;

import org.kymjs.kjframe.KJDB;

public class DB {
    private KJDB kjdb;

    private static DB _instance;

    public static DB getInstance() {
        if (_instance == null) {
            _instance = new DB();
        }
        return _instance;
    }

    public void init(Context c) {
        kjdb = KJDB.create(c);
    }

    private DB() {
    }

    public void add(Object o) {
        kjdb.save(o);
    }

    public User getUser(String mobile) {
        // The mobile number serves as the record id.
        return kjdb.findById(mobile, User.class);
    }
    public List<User> getAllUser() {
        return kjdb.findAll(User.class);
    }
    public void update(User u) {
        kjdb.update(u);
    }
}
