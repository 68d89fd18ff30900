/*
 * Fills a fixed list of 28 rows on the back of an element card: a title row with a description,
 * four category headers, attribute rows and a final upgrade row. getItemViewType maps each
 * position to one of four view types, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder reads the current element's fields by position. The premium flag decides what
 * the title row's description shows and, when an upgrade holder is created, whether that row is
 * hidden or clickable; a click posts a BuyPremiumEvent on the bus.
 */
package com.eltavo.periodic_table.activity_element;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltavo.periodic_table.R;
import com.eltavo.periodic_table.Utils;
import com.eltavo.periodic_table.events.BuyPremiumEvent;
import com.eltavo.periodic_table.objects.Element;
import com.eltavo.periodic_table.providers.TypefaceProvider;

import de.halfbit.tinybus.TinyBus;

/**
 * Adapter for the backside of the ElementActivity
 */
public class BackAdapter extends RecyclerView.Adapter {
    //Element that we are using for the backside
    public Element mElement;
    //If has premium
    private boolean hasPremium = false;
    //Bus for posting events
    private TinyBus mBus;
    //Context
    private Context mContext;

    /**
     * The context is kept for string lookups during binding; the element must be set before any
     * row is bound, because every bind reads it.
     */
    public BackAdapter(Context context, Element element) {
        mElement = element;
        mContext = context;
        mBus = TinyBus.from(context.getApplicationContext());
    }

    /**
     * Read when the title row is bound and when an upgrade holder is constructed; rows already on
     * screen keep their state until they are rebound or recreated.
     */
    public void setHasPremium(boolean hasPremium) {
        this.hasPremium = hasPremium;
    }

    /**
     * Positions 0 to 27; getItemViewType and both switches in onBindViewHolder assume exactly this
     * count.
     */
    @Override
    public int getItemCount() {
        //Attributes + categories + description + upgrade card
        return 28;
    }

    /**
     * Only swaps the reference; rows already bound keep showing the previous element until they
     * are bound again.
     */
    public void setElement(Element element) {
        this.mElement = element;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Attribute rows are positions 2-5, 7-11, 13-18 and 20-26, each with its own case below.
        if (getItemViewType(position) == 1) {
            //Attribute
            AttributeViewHolder attributeViewHolder = (AttributeViewHolder) holder;
            // Empty defaults mean a position without a case shows a blank label and value.
            String title = "";
            String value = "";
            switch (position) {
                case 2:
                    title = mContext.getString(R.string.atomic_number);
                    value = mElement.getElementId() + "";
                    break;
                case 3:
                    title = mContext.getString(R.string.group);
                    value = mElement.getGroup();
                    break;
                case 4:
                    title = mContext.getString(R.string.period);
                    value = mElement.getPeriod();
                    break;
                case 5:
                    title = mContext.getString(R.string.year_discovered);
                    value = mElement.getYear();
                    break;
                case 7:
                    title = mContext.getString(R.string.atomic_weight);
                    // A weight of "-" is shown as it is; any other value must parse as a float, or
                    // Float.parseFloat throws NumberFormatException.
                    if (!mElement.getWeight().equals("-")) {
                        // Rounds to three decimals using the default locale and appends the unit,
                        // e.g. 1.00794 becomes 1.008 u.
                        value = String.format("%.3f", Float.parseFloat(mElement.getWeight())) + " u";
                    } else {
                        value = mElement.getWeight();
                    }
                    break;
                case 8:
                    title = mContext.getString(R.string.electron_config);
                    attributeViewHolder.attributeLabel.setText(title);
                    attributeViewHolder.attributeValue.setText(mElement.getConfig());
                    // Returning skips the shared setText calls after the switch, which would
                    // otherwise blank this value, since value is still empty here.
                    return;
                case 9:
                    title = mContext.getString(R.string.electron_shell_config);
                    value = mElement.getShellConfig();
                    break;
                case 10:
                    title = mContext.getString(R.string.covalent_radius);
                    value = mElement.getRadius();
                    break;
                case 11:
                    title = mContext.getString(R.string.van_der_waals_radius);
                    value = mElement.getRadius2();
                    break;
                case 13:
                    title = mContext.getString(R.string.room_temperature_state);
                    value = mElement.getState();
                    break;
                case 14:
                    title = mContext.getString(R.string.melting_point);
                    value = Utils.getTemperatureString(mContext, mElement.getMelting());
                    break;
                case 15:
                    title = mContext.getString(R.string.boiling_point);
                    value = Utils.getTemperatureString(mContext, mElement.getBoiling());
                    break;
                case 16:
                    title = mContext.getString(R.string.bonding_type);
                    value = mElement.getBonding();
                    break;
                case 17:
                    title = mContext.getString(R.string.thermal_expansion);
                    value = mElement.getThermalExpansion();
                    break;
                case 18:
                    // Sets the label straight from the resource id and returns, so the empty title
                    // and value after the switch are never applied.
                    attributeViewHolder.attributeLabel.setText(R.string.thermal_conductivity);
                    attributeViewHolder.attributeValue.setText(mElement.getThermalConductivity());
                    return;
                case 20:
                    attributeViewHolder.attributeLabel.setText(R.string.density);
                    attributeViewHolder.attributeValue.setText(mElement.getDensity());
                    return;
                case 21:
                    title = mContext.getString(R.string.brinell_hardness);
                    value = mElement.getBrinellHardness();
                    break;
                case 22:
                    title = mContext.getString(R.string.bulk_modulus);
                    value = mElement.getBulkModulus();
                    break;
                case 23:
                    title = mContext.getString(R.string.mohs_hardness);
                    value = mElement.getMohsHardness();
                    break;
                case 24:
                    title = mContext.getString(R.string.speed_of_sound);
                    value = mElement.getSpeedOfSound();
                    break;
                case 25:
                    title = mContext.getString(R.string.cystal_stucture);
                    value = mElement.getCrystalStructure();
                    break;
                case 26:
                    title = mContext.getString(R.string.youngs_modulus);
                    value = mElement.getYoungsModulus();
                    break;
                case 27:
                    //Results are not shown; the label and value stay empty
                    mContext.getString(R.string.electrical_resistivity);
                    mElement.getElectricalResistivity();
                    break;
            }
            attributeViewHolder.attributeLabel.setText(title);
            attributeViewHolder.attributeValue.setText(value);
        } else if (getItemViewType(position) == 0) {
            // Without premium, the upgrade prompt string replaces the description.
            TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
            titleViewHolder.elementTitle.setText(mElement.getName());
            if (hasPremium) {
                titleViewHolder.elementDescription.setText(mElement.getBackDescription());
            } else {
                titleViewHolder.elementDescription.setText(R.string.upgrade_to_premium_to);
            }
        } else if (getItemViewType(position) == 3) {
            //Upgrade card needs no binding
        } else {
            // Category headers sit at 1, 6, 12 and 19; any other position reaching this branch
            // would show an empty title.
            CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;
            String title = "";
            switch (position) {
                case 1:
                    title = mContext.getString(R.string.overview);
                    break;
                case 6:
                    title = mContext.getString(R.string.atomic_properties);
                    break;
                case 12:
                    title = mContext.getString(R.string.thermodynamic_properties);
                    break;
                case 19:
                    title = mContext.getString(R.string.material_properties);
                    break;
            }
            categoryViewHolder.categoryTitle.setText(title);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Defaults to attribute, e.g. position 0 gives 0, 12 gives 2, 27 gives 3 and 13 gives 1.
        // Moving any of these positions needs matching changes in both switches of
        // onBindViewHolder.
        int type = 1;
        if (position == 0) type = 0;
        else if (position == 1 || position == 6 || position == 12 || position == 19) type = 2;
        else if (position == 27) type = 3;
        return type;
    }

    /**
     * Any type without a branch yields a null holder, so every type returned by getItemViewType
     * needs a case here.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == 2) {
            //Category header
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.element_back_category, viewGroup, false);
            holder = new CategoryViewHolder(v);
        } else if (viewType == 1) {
            //Attribute
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.element_back_attribute, viewGroup, false);
            holder = new AttributeViewHolder(v);
        } else if (viewType == 0) {
            //Element title and body
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.element_back_title, viewGroup, false);
            holder = new TitleViewHolder(v);
        } else if (viewType == 3) {
            //Upgrade view
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.element_back_upgrade, viewGroup, false);
            holder = new UpgradeViewHolder(v);
        }

        return holder;
    }

    /**
     * Upgrade to premium ViewHolder
     */
    public class UpgradeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView upgradeTitle;
        private CardView upgradeCard;

        public UpgradeViewHolder(View itemView) {
            super(itemView);
            upgradeTitle = (TextView) itemView.findViewById(R.id.upgrade_title);
            upgradeCard = (CardView) itemView.findViewById(R.id.upgrade_card);

            upgradeTitle.setTypeface(TypefaceProvider.getTypeFace(itemView.getContext(), "Raleway-Bold"));

            // hasPremium is read once, at construction: with premium the row is hidden and its
            // card margins are zeroed so the gone row leaves no gap.
            if (hasPremium) {
                itemView.setVisibility(View.GONE);
                ((RecyclerView.LayoutParams) upgradeCard.getLayoutParams()).topMargin = 0;
                ((RecyclerView.LayoutParams) upgradeCard.getLayoutParams()).bottomMargin = 0;
            } else {
                // Both the title and its parent card react to clicks; the cast requires the
                // title's direct parent to be a CardView.
                upgradeTitle.setOnClickListener(this);
                ((CardView) upgradeTitle.getParent()).setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {
            // Posts on the bus taken in the adapter's constructor; whatever subscribes to
            // BuyPremiumEvent handles the purchase.
            mBus.post(new BuyPremiumEvent());
        }
    }

    /**
     * ViewHolder for the title and description
     */
    public class TitleViewHolder extends RecyclerView.ViewHolder {

        private TextView elementTitle;
        private TextView elementDescription;

        public TitleViewHolder(View itemView) {
            super(itemView);

            // Both ids must exist in the title layout, since the typeface calls below dereference
            // the found views.
            elementTitle = (TextView) itemView.findViewById(R.id.element_title);
            elementDescription = (TextView) itemView.findViewById(R.id.element_description);
            elementTitle.setTypeface(TypefaceProvider.getTypeFace(itemView.getContext(), "Raleway-Bold"));
            elementDescription.setTypeface(TypefaceProvider.getTypeFace(itemView.getContext(), "Roboto-Italic"));
        }
    }

    /**
     * ViewHolder for an attribute
     */
    public class AttributeViewHolder extends RecyclerView.ViewHolder {

        private TextView attributeLabel;
        private TextView attributeValue;

        public AttributeViewHolder(View itemView) {
            super(itemView);

            attributeLabel = (TextView) itemView.findViewById(R.id.attribute_title);
            attributeValue = (TextView) itemView.findViewById(R.id.attribute_value);

            // Only the label gets a custom typeface; the value keeps the one from its layout.
            attributeLabel.setTypeface(TypefaceProvider.getTypeFace(itemView.getContext(), "Roboto-Medium"));
        }
    }

    /**
     * ViewHolder for a category
     */
    public class CategoryViewHolder extends RecyclerView.ViewHolder {

        private TextView categoryTitle;

        public CategoryViewHolder(View itemView) {
            super(itemView);

            // The header uses the same bold typeface as the element title.
            categoryTitle = (TextView) itemView.findViewById(R.id.category_title);

            categoryTitle.setTypeface(TypefaceProvider.getTypeFace(itemView.getContext(), "Raleway-Bold"));
        }
    }
}
