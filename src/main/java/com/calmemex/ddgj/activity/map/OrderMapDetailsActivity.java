package com.calmemex.ddgj.activity.map;

import android.os.Bundle;
import android.view.View;

import com.calmemex.ddgj.R;
import com.calmemex.ddgj.base.BaseActivity;

import butterknife.Unbinder;

/**
 * The first order map, of which only the binding of its two buttons is left (OrderMapDetailsActivity_ViewBinding):
 * back and OK both close it. OrderMapDetailsActivity3 shows the order on the map.
 */
public class OrderMapDetailsActivity extends BaseActivity {

    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_map_details);
        unbinder = new OrderMapDetailsActivity_ViewBinding(this);
    }

    public void onViewClicked(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }
}
