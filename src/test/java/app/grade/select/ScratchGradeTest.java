package app.grade.select;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.res.R;

@RunWith(RobolectricTestRunner.class)
public class ScratchGradeTest {
    @Test
    public void picks() throws Exception {
        FragmentActivity a = Robolectric.buildActivity(com.velrator.liveparent.mod_profile.MainActivity.class).setup().get();
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new GradeSelectFragment()).commitNow();
        ViewGroup single = a.findViewById(R.id.sgvSingle);
        System.out.println("SCRATCH grades " + single.getChildCount());
        if (single.getChildCount() > 1) {
            single.getChildAt(1).performClick();
            System.out.println("SCRATCH " + ((TextView) a.findViewById(R.id.tvSingleResult)).getText());
            ViewGroup multi = a.findViewById(R.id.sgvMultiple);
            multi.getChildAt(0).performClick();
            multi.getChildAt(2).performClick();
            System.out.println("SCRATCH " + ((TextView) a.findViewById(R.id.tvMultipleResult)).getText());
        }
    }
}
