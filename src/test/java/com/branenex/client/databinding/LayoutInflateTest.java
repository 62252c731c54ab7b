/*
 * Inflates several generated view bindings under Robolectric and checks that they hold their
 * looked-up views, including the views inside included layouts. It also checks that included roots
 * and direct children hang from the binding's root.
 */
package com.branenex.client.databinding;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import com.branenex.client.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The generated layouts hold every view that the bindings look up, with the bound types. */
@RunWith(RobolectricTestRunner.class)
public class LayoutInflateTest {
  /**
   * Rebuilt before each test, so no test reuses another's inflater.
   */
  private LayoutInflater inflater;

  @Before
  public void setUp() {
    // Views are inflated through an AppCompat-themed context around the application, not through
    // the bare application context.
    inflater = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
        androidx.appcompat.R.style.Theme_AppCompat));
  }

  @Test
  public void inflatesLayoutBoundByNumberWithInclude() {
    ActivityBlePayBinding binding = ActivityBlePayBinding.inflate(inflater);
    assertNotNull(binding.noteText);
    assertNotNull(binding.includeCommonPay.cancelText);
    // titleText must sit directly under the root, not inside the included pay layout.
    assertSame(binding.getRoot(), binding.titleText.getParent());
  }

  @Test
  public void inflatesConstraintLayoutWithRecyclerView() {
    DialogCouponsBinding binding = DialogCouponsBinding.inflate(inflater, null, false);
    assertNotNull(binding.recyclerView);
    assertNotNull(binding.tvTitle);
  }

  @Test
  public void inflatesAppImageViewAndIncludedLoadingLayout() {
    ActivityLotteryHomeBinding binding = ActivityLotteryHomeBinding.inflate(inflater);
    assertNotNull(binding.imageLoaderView);
    assertNotNull(binding.loadingLayoutInclude.loadingLayout);
    // The included loading layout's root must be attached directly to the outer binding's root.
    assertSame(binding.getRoot(), binding.loadingLayoutInclude.getRoot().getParent());
  }

  @Test
  public void bindsNoticeLayoutToItsRoot() {
    View root = inflater.inflate(R.layout.activity_notice, null);
    // bind() on a view that was inflated without a binding must wrap that same view as its root.
    assertSame(root, ActivityNoticeBinding.bind(root).getRoot());
  }

  @Test
  public void inflatesLayoutWithNestedScrollView() {
    FragmentSearchResultBinding binding = FragmentSearchResultBinding.inflate(inflater);
    assertNotNull(binding.scrollContainer);
    assertNotNull(binding.resultList);
    assertNotNull(binding.recommendList);
  }
}
