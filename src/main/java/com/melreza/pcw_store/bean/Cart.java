/*
 * Shared in-memory copy of the shopping cart, kept in step with the server through Api calls.
 * Reads go through getDatas, which serves the cached list for five minutes after a load and
 * refetches after that or when a reload is forced. Changes run on the server first, then patch the
 * local list in the success callback; add and remove also broadcast a count change. data is null
 * until the first load and again after clear, and count uses that null to start a background load
 * for a logged-in user. getInstance hands out one lazily created Cart.
 */
package com.melreza.pcw_store.bean;

import android.content.Intent;

import com.melreza.pcw_store.MyApp;
import com.melreza.pcw_store.api.Api;
import com.melreza.pcw_store.api.ApiBase;
import com.melreza.pcw_store.api.AppError;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONObject;

public class Cart {

    private List<Product> data;
    private static Cart _instance = null;

    /**
     * Set while a load started by count is in flight, so repeated count calls start only one
     * request.
     */
    private boolean isLoading = false;

    public Cart() {

    }

    public Cart(List<Product> data) {
        this.data = data;
    }

    public List<Product> getData() {
        return data;
    }

    public int count() {
        if (data == null) {
            // With no cached list, count reports 0 at once and, for a logged-in user, forces a
            // server load whose result lands in data through getDatas, so later calls return the
            // real size.
            if (!isLoading && MyApp.getApp().isLogin()) {
                isLoading = true;
                getDatas(new ApiBase.Datas<Product>() {
                    @Override
                    public void onDatas(List<Product> datas, int page_no_total) {
                        isLoading = false;
                    }

                    @Override
                    public void error(AppError error) {
                        isLoading = false;

                    }
                }, true);
            }
            return 0;
        } else {
            return data.size();
        }
    }

    public void setData(List<Product> data) {
        // Sorts the given list in place before storing it, by ascending product type and then by
        // ascending brand id, so items of one type and brand sit next to each other;
        // Collections.sort is stable, so ties keep their server order.
        Collections.sort(data, new Comparator<Product>() {
            @Override
            public int compare(Product lhs, Product rhs) {
                if (lhs.getType() != rhs.getType()) {
                    return lhs.getType() > rhs.getType() ? 1 : -1;
                } else if (lhs.getBrand().getId() == rhs.getBrand().getId()) {
                    return 0;
                } else if (lhs.getBrand().getId() > rhs.getBrand().getId()) {
                    return 1;
                } else {
                    return -1;
                }
            }

        });
        this.data = data;
    }

    public static Cart getInstance() {
        if (_instance == null)
            _instance = new Cart();
        return _instance;
    }

    /**
     * Sum of price times quantity, e.g. items at 10.5 x 2 and 3 x 1 give 24.0; an unloaded cart
     * totals 0.
     */
    public double getTotalPrices() {
        double totalPrice = 0;
        if (data == null)
            return totalPrice;
        for (Product p : data) {
            totalPrice += p.getPrice() * p.getNumber();
        }
        return totalPrice;
    }

    public void addProduct(int type, final Product p, final ApiBase.Success l) {
        Api.shoppingCartAdd(type, p.getId(), p.getNumber(), new ApiBase.Success() {
            @Override
            public void success(JSONObject json) {
                // The caller hears of success before the local list is patched.
                l.success(json);
                if (data != null) {
                    // A product already in the cart only has its quantity raised by the added
                    // number and the method returns here, e.g. 2 in the cart plus 3 added gives 5;
                    // this path sends no broadcast.
                    for (Product tp : data) {
                        if (tp.getId() == p.getId()) {
                            tp.setNumber(tp.getNumber() + p.getNumber());
                            return;
                        }
                    }
                    // 插入到同品牌商品的位置
                    for (int i = 0; i < data.size(); i++) {
                        Product tp = data.get(i);
                        // A new product goes before the first item whose brand name equals its
                        // own; a product with no brand is compared against null, which
                        // String.equals never matches, so it is appended at the end.
                        if (tp.getBrand().getName().equals(p.getBrand() == null ? null : p.getBrand().getName())) {
                            data.add(i, p);
                            // An inserted product triggers both a cart-update and a count-change
                            // broadcast.
                            Intent intent = new Intent("com.melreza.askprice" + ".cartUpdate");
                            MyApp.getApp().sendBroadcast(intent);
                            sendBroadcast();
                            return;
                        }
                    }
                    data.add(p);
                    Intent intent = new Intent("com.melreza.askprice" + ".cartUpdate");
                    MyApp.getApp().sendBroadcast(intent);
                    sendBroadcast();
                }

            }

            @Override
            public void error(AppError error) {
                l.error(error);
            }
        });

    }

    public void removeProduct(final Product p, final ApiBase.Success l) {
        Api.shoppingCartRemove(p.getType(), p.getId(), new ApiBase.Success() {
            @Override
            public void success(JSONObject json) {
                if (data != null) {
                    for (Product tp : data) {
                        if (tp.getId() == p.getId()) {
                            // Breaking right after the removal ends the for-each before its
                            // iterator would touch the changed list.
                            data.remove(tp);
                            sendBroadcast();
                            break;
                        }
                    }
                }
                l.success(json);
            }

            @Override
            public void error(AppError error) {
                l.error(error);
            }
        });
    }

    public void changeProduct(final Product p, final ApiBase.Success l) {
        Api.shoppingCartUpdate(p.getType(), p.getId(), p.getNumber(), new ApiBase.Success() {
            @Override
            public void success(JSONObject json) {
                if (data != null) {
                    for (Product tp : data) {
                        if (tp.getId() == p.getId()) {
                            // Unlike addProduct, the stored quantity is overwritten with the given
                            // number instead of being added to.
                            tp.setNumber(p.getNumber());
                            break;
                        }
                    }
                }
                l.success(json);
            }

            @Override
            public void error(AppError error) {
                l.error(error);
            }
        });
    }


    private long lastLoadTime = 0;
    /**
     * Five minutes: 1000 ms times 60 times 5 gives 300000 ms.
     */
    private final long timeout = 1000 * 60 * 5;

    /**
     * True when no load has been recorded, as lastLoadTime 0 is far in the past, or when the last
     * load is more than five minutes old.
     */
    public boolean isTimeout() {
        return System.currentTimeMillis() - lastLoadTime > timeout;
    }

    public void getDatas(final ApiBase.Datas<Product> l, boolean reload) {
        if (reload) {
            // Zeroing the time makes isTimeout true, so the following call always goes to the
            // server.
            lastLoadTime = 0;
        }
        getDatas(l);
    }

    public void getDatas(final ApiBase.Datas<Product> l) {
        if (!isTimeout()) {
            // Fresh data is served without a request and with a page total of 1; after clear this
            // hands back a null list until the five minutes pass.
            l.onDatas(getData(), 1);
            sendBroadcast();
            return;
        }
        Api.shoppingCartList(new ApiBase.Datas<Product>() {
            @Override
            public void onDatas(List<Product> datas, int page_no_total) {
                setData(datas);
                // lastLoadTime is set only on success, so a failed fetch is retried on the next
                // call.
                lastLoadTime = System.currentTimeMillis();
                l.onDatas(getData(), page_no_total);
                sendBroadcast();
            }

            @Override
            public void error(AppError error) {
                l.error(error);
            }
        });
    }

    public void clear() {
        // Stamping the time marks the emptied cart as fresh, so getDatas will not refetch it for
        // the next five minutes.
        lastLoadTime = System.currentTimeMillis();
        if (data != null) {
            data.clear();
            data = null;
        }
        sendBroadcast();
    }

    private void sendBroadcast() {
        Intent cartCountChange = new Intent("com.melreza.askprice" + ".cartCountChange");
        MyApp.getApp().sendBroadcast(cartCountChange);
    }
}
