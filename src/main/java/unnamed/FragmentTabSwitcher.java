/*
 * Switches fragments inside main_frameLayout to follow a RadioGroup, where the radio child at
 * index j selects the fragment at index j of the list. The constructor adds and commits the
 * fragment at the start index, then registers itself as the group's listener. Each check change
 * pauses the previous fragment, adds or resumes the chosen one, shows it while hiding the rest,
 * and records its index as currentIndex.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.mmall.R;

import java.util.List;

public final class FragmentTabSwitcher
	implements android.widget.RadioGroup.OnCheckedChangeListener
{

	private int containerId;
	private int currentIndex;
	private List fragments;
	private FragmentActivity mActivity;
	private TabChangeListener mListener;
	private RadioGroup radioGroup;

	/**
	 * containerId is always main_frameLayout; the last argument only picks which fragment is added
	 * first.
	 */
	public FragmentTabSwitcher(FragmentActivity fragmentactivity, List list, RadioGroup radiogroup, int i)
	{
		fragments = list;
		radioGroup = radiogroup;
		mActivity = fragmentactivity;
		containerId = R.id.main_frameLayout;
		FragmentTransaction transaction = fragmentactivity.getSupportFragmentManager().beginTransaction();
		transaction.add(R.id.main_frameLayout, (Fragment)list.get(i));
		transaction.commit();
		radiogroup.setOnCheckedChangeListener(this);
	}

	private FragmentTransaction newTransaction()
	{
		return mActivity.getSupportFragmentManager().beginTransaction();
	}

	@Override
	public final void onCheckedChanged(RadioGroup radiogroup, int i)
	{
		// Matches the checked id against each child's id; an id with no matching child changes
		// nothing.
		for (int j = 0; j < radioGroup.getChildCount(); j++)
		{
			if (radioGroup.getChildAt(j).getId() != i)
			{
				continue;
			}
			Fragment fragment = (Fragment)fragments.get(j);
			FragmentTransaction transaction = newTransaction();
			((Fragment)fragments.get(currentIndex)).onPause();
			if (fragment.isAdded())
			{
				fragment.onResume();
			} else
			{
				transaction.add(containerId, fragment);
			}
			int k = 0;
			// Commits one show or hide transaction per fragment, so only index j ends up shown.
			do
			{
				if (k >= fragments.size())
				{
					break;
				}
				Fragment fragment1 = (Fragment)fragments.get(k);
				FragmentTransaction fragmenttransaction = newTransaction();
				if (j == k)
				{
					fragmenttransaction.show(fragment1);
				} else
				{
					fragmenttransaction.hide(fragment1);
				}
				fragmenttransaction.commit();
				k++;
			} while (true);
			currentIndex = j;
			transaction.commit();
			if (mListener != null)
			{
				TabChangeListener tabchangelistener = mListener;
			}
		}

	}
}
