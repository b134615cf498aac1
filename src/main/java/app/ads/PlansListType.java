package app.ads;

import com.android.helpers.model.Plans;

import java.util.ArrayList;

/**
 * Its field b is passed as the target type when parsing the PlanA list.
 */
public final class PlansListType extends fg.a_2<ArrayList<Plans>> {
}
