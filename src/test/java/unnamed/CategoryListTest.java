/*
 * Robolectric tests of CategoryAdapter and CategoryViewHolder. The adapter orders its categories,
 * inserts one header row with id -1 before the custom ones, marks selected ids as activated, and
 * finds categories by id. The view holder binds a title and flags to its buttons and passes each
 * click to its listener with the row's position.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.softproduct.mylbw.model.Category;

import de.welralia.lookup.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CategoryListTest {

  /**
   * JUnit creates a new test instance for each test, so each test gets a fresh activity.
   */
  private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

  @Test
  public void listsBuiltInCategoriesThenOneHeaderBeforeTheCustomOnes() {
    CategoryAdapter adapter = new CategoryAdapter(activity);
    // Given ids 5, 2 and 3, the adapter shows 3 and 2 (the two with false, ordered by their last
    // argument, 1 then 2), then the header with id -1, then 5.
    adapter.setCategories(new ArrayList<>(Arrays.asList(
        new Category(5, "Mine", true, 1), new Category(2, "Law", false, 2), new Category(3, "Tax", false, 1))));
    // The adapter keeps this list itself, so clearing it later changes the next getView without
    // another setSelectedIds call.
    List<Long> selected = new ArrayList<>(Arrays.asList(2L));
    adapter.setSelectedIds(selected);
    FrameLayout parent = new FrameLayout(activity);

    assertEquals(4, adapter.getCount());
    assertEquals(Arrays.asList(3L, 2L, -1L, 5L), Arrays.asList(
        adapter.getItemId(0), adapter.getItemId(1), adapter.getItemId(2), adapter.getItemId(3)));
    assertEquals(activity.getString(R.string.default_categories_header),
        ((TextView) adapter.getView(2, null, parent)).getText().toString());
    TextView law = adapter.getView(1, null, parent).findViewById(R.id.category_name);
    assertEquals("Law", law.getText().toString());
    assertTrue(law.isActivated());
    selected.clear();
    // Row 0's view is reused for row 1. After the selection is cleared the reused view is not
    // activated, so getView resets that state on reuse.
    View recycled = adapter.getView(1, adapter.getView(0, null, parent), parent);
    assertFalse(((TextView) recycled.findViewById(R.id.category_name)).isActivated());
    assertEquals("Mine", adapter.findCategoryById(5).getName());
    // The header's id -1 is not a category.
    assertNull(adapter.findCategoryById(-1));
  }

  @Test
  public void noHeaderWithoutCustomCategories() {
    CategoryAdapter adapter = new CategoryAdapter(activity);
    adapter.setCategories(new ArrayList<>(Arrays.asList(new Category(1, "Law", false, 0))));
    assertEquals(1, adapter.getCount());
    // With no custom category there is only one row and no header, and that row has view type 0.
    assertEquals(0, adapter.getItemViewType(0));
  }

  @Test
  public void rowButtonsReportTheirPosition() {
    List<String> clicks = new ArrayList<>();
    CategoryViewHolder.CategoryClickListener listener = new CategoryViewHolder.CategoryClickListener() {
      public void onActionClicked(int position) { clicks.add("action " + position); }
      public void onToggleClicked(int position) { clicks.add("toggle " + position); }
      public void onItemClicked(int position, View clicked) { clicks.add("item " + position + " " + clicked.getId()); }
    };
    RecyclerView list = new RecyclerView(activity);
    list.setLayoutManager(new LinearLayoutManager(activity));
    list.setAdapter(new RecyclerView.Adapter<CategoryViewHolder>() {
      public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        return new CategoryViewHolder(LayoutInflater.from(activity).inflate(R.layout.category_item, parent, false), listener);
      }
      public void onBindViewHolder(CategoryViewHolder holder, int position) {
        // Row 1 gets true where row 0 gets false in the second and fourth flags; the checks below
        // show row 1's toggle activated and row 0's action button disabled.
        holder.bind("Row " + position, position == 1, true, position == 1, false);
      }
      public int getItemCount() {
        return 2;
      }
    });
    activity.setContentView(list);
    // Measuring and laying out at 480 by 800 makes the RecyclerView create both rows, so
    // getChildAt(1) is row 1.
    list.measure(0, 0);
    list.layout(0, 0, 480, 800);

    View row = list.getChildAt(1);
    assertEquals("Row 1", ((TextView) row.findViewById(R.id.category_title)).getText().toString());
    assertTrue(row.findViewById(R.id.category_toggle_button).isActivated());
    row.findViewById(R.id.category_action_button).performClick();
    row.findViewById(R.id.category_toggle_button).performClick();
    row.findViewById(R.id.category_primary_button).performClick();
    // Each button reports position 1, and the primary button also passes itself as the clicked
    // view.
    assertEquals(Arrays.asList("action 1", "toggle 1", "item 1 " + R.id.category_primary_button), clicks);
    assertFalse(list.getChildAt(0).findViewById(R.id.category_action_button).isEnabled());
  }
}
