/*
 * List activity base class that passes itself to a_2.a after each pause and a_2.b after each
 * resume.
 */
package net.obsatix.biz;

import android.app.ListActivity;

import com.umeng.a.a_2;

public class AbstractBizListActivity extends ListActivity {

	@Override
	protected void onPause() {
		super.onPause();
        a_2.a(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
        a_2.b(this);	
	}	
}
