/*
 * Shows a shop's customer statistics as a grouped list. loadCustomerData sends the stored shop id
 * and wduss value to the customer report endpoint, parseCustomer turns the reply into chart groups
 * plus one favourite-goods group, and showCustomer fills the adapter. When an item sends a group
 * message with a type_id, the handler stores the group, its position and the type in fields.
 * loadGoodsData then fetches that type's goods, and showGoodsList replaces that group's children.
 * Those three fields must be set before showGoodsList runs, because it reads them instead of
 * receiving them as arguments.
 */
package com.fenvolin.jalbelor.statistics.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.fenvolin.jalbelor.base.ui.activity.BaseActivity;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.base.util.WDBusinessUtils;
import com.fenvolin.jalbelor.framework.SharedStorage;
import com.fenvolin.jalbelor.network.ApiExecManager;
import com.fenvolin.jalbelor.network.ApiUrl;
import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.network.api.IRequestError;
import com.fenvolin.jalbelor.statistics.R;
import com.fenvolin.jalbelor.statistics.model.StatisticsCustomer;
import com.fenvolin.jalbelor.statistics.model.Item;
import com.fenvolin.jalbelor.statistics.ui.holder.StatisticsCustomerHolder;
import com.fenvolin.jalbelor.ui.recycler.AbsAdapterGroup;
import com.fenvolin.jalbelor.ui.recycler.dataset.IDataSetGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class StatisticsCustomerActivity extends BaseActivity {

    RecyclerView recyclerView;
    AbsAdapterGroup<StatisticsCustomer.GroupInfo, Object> adapter;

    protected boolean isNeedTitleBar() {
        return true;
    }

    protected boolean isNeedLoadStatusView() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.statistics_customer_activity);
        getDecorViewDelegate().setTitle(getString(R.string.statistics_customer_title));
        // The activity is the reload listener, so onReload below runs the customer request again.
        getDecorViewDelegate().setReloadListener(this);

        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);

        // Groups are GroupInfo; children are plain Objects, which here are a ChartInfo, an Item,
        // or a null placeholder.
        adapter = new AbsAdapterGroup<>(this, new StatisticsCustomerHolder());
        adapter.setMessageHandlerGroup(new AbsAdapterGroup.MessageHandlerGroup<StatisticsCustomer.GroupInfo, Object>() {
            @Override
            public void handlerMessageChild(String tag, int msgId, int groupPosition, StatisticsCustomer.GroupInfo group, int childPosition, Object child, Bundle data) {

            }

            @Override
            public void handlerMessageGroup(String tag, int msgId, int groupPosition, StatisticsCustomer.GroupInfo group, List<Object> childs, Bundle data) {
                StatisticsCustomerActivity.this.groupPosition = groupPosition;
                String typeID = data.getString("type_id");
                StatisticsCustomerActivity.this.typeId = typeID;
                StatisticsCustomerActivity.this.group = group;
                StatisticsCustomerActivity.this.loadGoodsData(typeID);
            }
        });
        recyclerView.setAdapter(adapter);

        // 加载数据
        loadCustomerData();

        SendStatisticsLog.sendUserLog(R.string.flurry_040401, null, null, new String[]{"客户"});
    }

    @Override
    public void onReload() {
        // Only the customer request is repeated; the stored group, position and type are left
        // unchanged.
        super.onReload();

        loadCustomerData();
    }

    private void loadGoodsData(final String typeID) {
        // Paired with dismissLoadingDialog in onFinished, which runs after both success and
        // failure.
        getDecorViewDelegate().showLoadingDialog();

        Map<String, String> parametes = new HashMap<>();
        // An empty string is sent when no shop id is stored; the parameters match
        // loadCustomerData, plus type.
        parametes.put("shop_id", SharedStorage.getSharedStorage(SharedStorage.ModuleName.ACCOUNT).getString("sp_key_unit_account_shopId", ""));
        parametes.put("wduss", SharedStorage.getSharedStorage(SharedStorage.ModuleName.ACCOUNT).getString("sp_key_unit_account_wduss", ""));
        parametes.put("module_id", "customer");
        parametes.put("type", typeID);

        String url = ApiUrl.createUrl("wd/report/getCustomerGoodsData");
        ApiExecManager.getInstance().asyncEncryptRequest(url, parametes, new Callback.DefaultCommonCallback<String>() {
            @Override
            public void onSuccess(String statisGoodsString) {
                super.onSuccess(statisGoodsString);

                // An empty list is a valid result here; showGoodsList turns it into one null
                // placeholder child.
                List<Object> listItems = parseGoodsList(statisGoodsString);

                showGoodsList(listItems);
            }

            @Override
            public void onFail(IRequestError error) {
                super.onFail(error);

                // A failed goods request shows the error view with the request's message.
                getDecorViewDelegate().showError(true, false, error.getErrorMsg());
            }

            @Override
            public void onFinished() {
                super.onFinished();
                getDecorViewDelegate().dismissLoadingDialog();
            }
        });
    }

    public List<Object> parseGoodsList(String responseString) {
        JSONObject object = null;
        try {
            object = new JSONObject(responseString);
        } catch (Exception e) {
            // The exception is handed off and parsing goes on with object still null, which leads
            // to the empty-list branch.
            WDBusinessUtils.dealWithException(e);
        }

        List<Object> listItems = null;
        if (object == null) {
            listItems = new ArrayList<>();
        } else {
            JSONObject result = object.optJSONObject("result");
            JSONArray itemList = result == null ? null : result.optJSONArray("item_list");
            if (itemList == null) {
                listItems = new ArrayList<>();
            } else {
                Gson parser = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
                // Capacity is preset to the array length, since every element is added.
                listItems = new ArrayList<>(itemList.length());
                for (int i=0; i < itemList.length(); i++) {
                    JSONObject itemObject = itemList.optJSONObject(i);
                    Item itemTemp = parser.fromJson(itemObject.toString(), Item.class);
                    listItems.add(itemTemp);
                }
            }
        }

        return listItems;
    }

    /**
     * Stays -1 until the first group message; showGoodsList uses it as the index into the data
     * set.
     */
    int groupPosition = -1;

    /**
     * Stores the goods and the current typeId on the group last set by the handler, so that group
     * must be non-null. It then replaces that group's children at groupPosition.
     */
    public void showGoodsList(List<Object> goodsItems) {
        final StatisticsCustomer.GroupInfo groupInfo = this.group;
        groupInfo.goods_list = goodsItems;
        groupInfo.selectedTypeID = typeId;

        int count = groupInfo.goods_list == null ? 0 : groupInfo.goods_list.size();

        // 先清空child
        adapter.getDataSet().clearChilds(groupPosition);
        // An empty result still gets one null child, the same placeholder showCustomer adds for a
        // style 0 group without goods.
        if (count == 0) {
            adapter.getDataSet().addChild(groupPosition, null);
        } else {
            adapter.getDataSet().setChilds(groupPosition, groupInfo.goods_list);
        }
        // The whole adapter is refreshed, not only the changed group.
        adapter.notifyDataSetChanged();
    }

    private void loadCustomerData() {
        getDecorViewDelegate().showLoadingDialog(true, true);

        Map<String, String> parametes = new HashMap<>();
        parametes.put("shop_id", SharedStorage.getSharedStorage(SharedStorage.ModuleName.ACCOUNT).getString("sp_key_unit_account_shopId", ""));
        parametes.put("wduss", SharedStorage.getSharedStorage(SharedStorage.ModuleName.ACCOUNT).getString("sp_key_unit_account_wduss", ""));
        parametes.put("module_id", "customer");

        String url = ApiUrl.createUrl("wd/report/getCustomerData");
        // This callback has no onFinished, so showCustomer and showLoadError must each close the
        // dialog.
        ApiExecManager.getInstance().asyncEncryptRequest(url, parametes, new Callback.DefaultCommonCallback<String>() {
            @Override
            public void onSuccess(String customer) {
                super.onSuccess(customer);

                // parseCustomer returns null on bad or incomplete JSON, and showCustomer shows
                // that as the no-data view.
                StatisticsCustomer customerModel = parseCustomer(customer);
                showCustomer(customerModel);
            }

            @Override
            public void onFail(IRequestError error) {
                super.onFail(error);

                showLoadError(error.getErrorMsg());
            }
        });
    }

    /**
     * Closes the dialog first on every path, then shows no data or rebuilds the groups. Style 0
     * groups get their goods or one null placeholder child, and style 1 groups get child_list. A
     * group with any other style is skipped.
     */
    public void showCustomer(StatisticsCustomer customer) {
        getDecorViewDelegate().dismissLoadingDialog();

        if (customer == null) {
            getDecorViewDelegate().showNoData(getString(R.string.statistics_customer_no_data), R.drawable.statistics_ic_no_data);
            return;
        }

        ArrayList<StatisticsCustomer.GroupInfo> tableList = customer.table_list;
        // A list returned by parseCustomer always holds at least the favourite-goods group, so
        // this check never triggers for its output.
        if (tableList.isEmpty()) {
            getDecorViewDelegate().showNoData(getString(R.string.statistics_customer_no_data), R.drawable.statistics_ic_no_data);
            return;
        }

        IDataSetGroup<StatisticsCustomer.GroupInfo, Object> dataSet = adapter.getDataSet();
        // A reload replaces the groups shown before.
        dataSet.clear();
        for (int i=0; i < tableList.size(); i++) {
            StatisticsCustomer.GroupInfo group = tableList.get(i);
            if ("0".equals(group.style)) {
                // 判断一下是否有最喜爱商品
                int count = group.goods_list == null ? 0 : group.goods_list.size();
                if (count == 0) {
                    dataSet.addGroup(group, null);
                    // 没有数据也添加一个空child
                    dataSet.addChild(group, null);
                } else {
                    dataSet.addGroup(group, group.goods_list);
                }
            } else if ("1".equals(group.style)) {
                dataSet.addGroup(group, group.child_list);
            }
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Set by the group message handler and copied into the group's selectedTypeID when goods
     * arrive.
     */
    String typeId; // 客户类型
    StatisticsCustomer.GroupInfo group;  // 当前点击的group

    public void showLoadError(String msg) {
        getDecorViewDelegate().dismissLoadingDialog();
        getDecorViewDelegate().showError(true, false, msg);
    }

    /**
     * Turns each table entry into a style 1 group with one ChartInfo, whose values come from
     * table_val and whose labels and colors are matched by key in user_list and color_list. It
     * then appends a style 0 favourite-goods group, with types from show_user_list and goods from
     * item_list. Returns null when the JSON is malformed or has no result or no table.
     */
    public static StatisticsCustomer parseCustomer(String response) {
        JSONObject result = null;
        try {
            JSONObject responseObject = new JSONObject(response);
            // getJSONObject throws when result is missing; the catch leaves result null, so the
            // method returns null.
            result = responseObject.getJSONObject("result");
        } catch (Exception e) {
            WDBusinessUtils.dealWithException(e);
        }

        if (result == null) {
            return null;
        }

        JSONObject userList = result.optJSONObject("user_list");
        // Without user_list, no label or type name is found.
        if (userList == null) {
            userList = new JSONObject();
        }
        JSONObject colorList = result.optJSONObject("color_list");
        JSONArray tableArray = result.optJSONArray("table");
        JSONArray showUserArray = result.optJSONArray("show_user_list");
        JSONArray itemListArray = result.optJSONArray("item_list");
        if (tableArray == null) {
            return null;
        }

        StatisticsCustomer customer = new StatisticsCustomer();
        customer.table_list = new ArrayList<>();
        for (int i=0; i < tableArray.length(); i++) {
            JSONObject object = tableArray.optJSONObject(i);

            StatisticsCustomer.GroupInfo info = new StatisticsCustomer.GroupInfo();
            info.title  = object.optString("title");
            info.title_val = object.optString("title_val");
            info.desc   = object.optString("desc");
            // The group's style is forced to 1 whatever the JSON says; the entry's own style goes
            // to chartInfo.style instead.
            info.style  = "1";

            info.child_list = new ArrayList<>(1);
            StatisticsCustomer.ChartInfo chartInfo = new StatisticsCustomer.ChartInfo();
            chartInfo.labels    = new ArrayList<>(6);
            chartInfo.values    = new ArrayList<>(6);
            chartInfo.colors    = new ArrayList<>(6);

            chartInfo.pre_unit  = object.optString("pre_unit");
            chartInfo.pos_unit  = object.optString("pos_unit");
            chartInfo.style     = object.optString("style");

            JSONObject tableObject = object.optJSONObject("table_val");
            // An entry without table_val is skipped entirely and is not added to table_list.
            if (tableObject == null) {
                continue;
            }

            // Values, labels and colors are appended per key, so they line up by index only when
            // every key also appears in user_list and color_list. For example, table_val {a:5,b:3}
            // with user_list {a:"New"} gives values [5,3] but labels ["New"].
            Iterator<String> iterator = tableObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();

                String value = tableObject.optString(key);
                chartInfo.values.add(value);

                Iterator<String> userKeys = userList.keys();
                while (userKeys.hasNext()) {
                    String userKey = userKeys.next();
                    if (key.equals(userKey)) {
                        String label = userList.optString(userKey);
                        chartInfo.labels.add(label);
                        break;
                    }
                }

                if (colorList != null) {
                    Iterator<String> colorKeys = colorList.keys();
                    while (colorKeys.hasNext()) {
                        String colorKey = colorKeys.next();
                        if (key.equals(colorKey)) {
                            // A value such as 0xFF3366 becomes #FF3366 for Color.parseColor, which
                            // throws IllegalArgumentException on text it cannot parse; nothing
                            // here catches that.
                            String color = colorList.optString(colorKey).replace("0x", "#");
                            chartInfo.colors.add(Color.parseColor(color));
                            break;
                        }
                    }
                }
            }

            info.child_list.add(chartInfo);

            customer.table_list.add(info);
        }

        // 最喜爱商品
        StatisticsCustomer.GroupInfo info = new StatisticsCustomer.GroupInfo();
        info.title = "最喜爱商品";
        info.style = "0";

        // Without show_user_list, customer_type_list and selectedTypeID stay null.
        if (showUserArray != null && showUserArray.length() > 0) {
            info.customer_type_list = new ArrayList<>();

            for (int i=0; i < showUserArray.length(); i++) {
                StatisticsCustomer.CustomerType type = new StatisticsCustomer.CustomerType();
                String typeID = showUserArray.optString(i);
                type.id = typeID;

                // The first listed type becomes the initial selection.
                if (i == 0) {
                    info.selectedTypeID = typeID;
                }

                Iterator<String> iterator = userList.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    // The name stays null when user_list has no entry for this id.
                    if (key.equals(typeID)) {
                        String name = userList.optString(typeID);
                        type.name = name;
                        break;
                    }
                }

                info.customer_type_list.add(type);
            }
        }

        // goods_list stays null when item_list is missing or empty, and showCustomer then adds a
        // placeholder child.
        if (itemListArray != null && itemListArray.length() > 0) {
            info.goods_list = new ArrayList<>();
            for (int i=0; i < itemListArray.length(); i++) {
                JSONObject itemObject = itemListArray.optJSONObject(i);
                // Only @Expose fields of Item are read, as in parseGoodsList.
                Item item = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().fromJson(itemObject.toString(), Item.class);
                info.goods_list.add(item);
            }
        }

        // The goods group is always appended after the chart groups, even when it has no types and
        // no goods.
        customer.table_list.add(info);

        return customer;
    }
}
