package com.drarilin.driver.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.drarilin.driver.R;
import com.drarilin.driver.fragment.FragmentHome;
import com.drarilin.driver.fragment.FragmentMy;
import com.drarilin.driver.fragment.FragmentOrder;

/**
 * 主界面: the home, order and my tabs. A tab's fragment is added the first time it is chosen and
 * is then only hidden and shown, so the home tab keeps reporting the location while another tab
 * is open.
 */
public class MainTabHomeActivity extends FragmentActivity {

	private Fragment[] fragments = new Fragment[3];
	private int current = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_tab_home);
		RadioGroup tabs = (RadioGroup) findViewById(R.id.main_tab_group);
		tabs.setOnCheckedChangeListener(new MyCheckedChangeListener());
		tabs.check(R.id.main_tab_home);
	}

	private void showTab(int index) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		if (current >= 0) {
			transaction.hide(fragments[current]);
		}
		if (fragments[index] == null) {
			switch (index) {
			case 0:
				fragments[index] = new FragmentHome();
				break;
			case 1:
				fragments[index] = new FragmentOrder();
				break;
			default:
				fragments[index] = new FragmentMy();
				break;
			}
			transaction.add(R.id.main_tab_content, fragments[index]);
		} else {
			transaction.show(fragments[index]);
		}
		transaction.commit();
		current = index;
	}

	private class MyCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			switch (checkedId) {
			case R.id.main_tab_home:
				showTab(0);
				break;
			case R.id.main_tab_order:
				showTab(1);
				break;
			case R.id.main_tab_my:
				showTab(2);
				break;
			default:
				break;
			}
		}
	}
}
