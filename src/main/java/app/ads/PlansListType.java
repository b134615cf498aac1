package app.ads;

import com.android.helpers.model.Plans;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Its getType() is passed as the target type when parsing the PlanA list.
 */
public final class PlansListType extends TypeToken<ArrayList<Plans>> {
}
