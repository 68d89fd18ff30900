/*
 * Loads the periodic table from the tab-separated asset table-data.txt into two lazily built
 * static lists of Element. The grid list has one slot per cell of a 9-by-18 layout, with nulls for
 * empty cells. The compact list holds just the elements, between a leading and a trailing null.
 * createElementsArray fills one list or the other depending on its flag, moving a 1-based cell
 * counter past the table's gaps so each element's position, group and period come from the cell it
 * lands in. The synchronized getters build a list on first use and then return that same shared
 * instance, which getAllElementsNoNull also sorts in place; getElementsForQuery searches the
 * compact list.
 */
package com.eltavo.periodic_table.providers;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.SpannableString;
import android.text.Spanned;

import com.eltavo.periodic_table.Utils;
import com.eltavo.periodic_table.objects.Element;
import com.eltavo.periodic_table.ui.CustomSuperscriptSpan;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ElementProvider {
    /**
     * Grid list indexed by cell count minus one, so getElement(context, 18) reads index 17; once
     * loading ends it is padded with nulls to at least 162 entries.
     */
    private static ArrayList<Element> mElements;
    /**
     * Compact list, before any sorting: a null at index 0, one entry per data line in file order,
     * then a trailing null; stays null until first requested.
     */
    private static ArrayList<Element> mElementsNoNull;


    /**
     * Both lists are assigned before reading starts, so a read that stops early, or a row that
     * throws while parsing, leaves a non-null, partly filled list that the lazy getters will not
     * rebuild.
     */
    private static void createElementsArray(Context context, boolean noNull){

        BufferedReader br = null;
        // 1-based grid cell number; it also advances in compact mode, so an element gets the same
        // position and group in both lists.
        int count=1;
        String line = "";
        String cvsSplitBy = "\\t";

        if(noNull){
            mElementsNoNull = new ArrayList<>();
            mElementsNoNull.add(null);
        }else{
            mElements = new ArrayList<>();
        }

        try {
            AssetManager am = context.getAssets();
            br = new BufferedReader(new InputStreamReader(am.open("table-data.txt")));

            // Skips the header row.
            br.readLine();
            while ((line = br.readLine()) != null) {

                // Steps over empty grid cells before placing the next element: after the first
                // element at count 1, counts 2 to 17 are skipped, so the second element lands at
                // 18, the last column of row one; only grid mode records these cells as nulls.
                while((count > 1 && count < 18) || (count > 20 && count < 31) || (count > 38 && count < 49) ||
                        count == 93 || count == 111 || ((count > 126) && (count < 129)) || ((count > 143) && (count < 147))){
                    if(!noNull){
                        mElements.add(null);
                    }
                    count++;
                }

                String[] data = line.split(cvsSplitBy);
                Element element = new Element();

                // x is count % 18 and y is count / 18, so y * 18 + x gives back count, the value
                // the adapters pass to ColorProvider; count 18 becomes x 0, y 1, and count 19
                // becomes x 1, y 1.
                element.setXPos(count - ((count / 18) * 18));
                element.setYPos(count / 18);

                // The group is the table column and the period the row's number. The two rows
                // below the gap are periods 6 and 7 and have no group.
                int row = (count - 1) / 18;
                element.setGroup(row < 7 ? "" + ((count - 1) % 18 + 1) : "-");
                element.setPeriod("" + (row < 7 ? row + 1 : row - 1));

                element.setElementId(Integer.parseInt(data[0]));
                element.setShortName(Utils.stripSpacesAndFixEmpty(data[1]));
                // Only the first space-separated word of the name column is kept.
                element.setName(Utils.stripSpacesAndFixEmpty(data[2]).split(" ")[0]);
                // One column yields two values: weight is the text before the first '(', and mass
                // replaces the first parenthesised single character with the unit, so stripped
                // text 4.0026(2) gives 4.0026 and 4.0026 g/mol.
                element.setWeight((Utils.stripSpacesAndFixEmpty(data[3]).split("\\("))[0]);
                element.setMass(Utils.stripSpacesAndFixEmpty(data[3]).replaceFirst("\\(.\\)", " g/mol"));
                element.setConfig(Utils.makeElectronString(Utils.stripSpacesAndFixEmpty(data[5])));
                element.setShellConfig(Utils.stripSpacesAndFixEmpty(data[6]));
                element.setElectronegativity(Utils.stripSpacesAndFixEmpty(data[7]));
                element.setRadius(Utils.stripSpacesAndFixEmpty(data[8], " pm"));
                element.setRadius2(Utils.stripSpacesAndFixEmpty(data[10], " pm"));
                element.setState(Utils.capitalizeFirstLetters(Utils.stripSpacesAndFixEmpty(data[13])));
                element.setBonding(Utils.capitalizeFirstLetter(Utils.stripSpacesAndFixEmpty(data[14])));
                element.setMelting(Utils.stripSpacesAndFixEmpty(data[15]));
                element.setBoiling(Utils.stripSpacesAndFixEmpty(data[16]));

                SpannableString densityBuilder = new SpannableString(Utils.stripSpacesAndFixEmpty(data[17],
                        " g/cm3"));

                // Raises only the last character, which is the 3 of cm3 when the text ends with
                // that unit; text of length 0 or 1 gets no span.
                if(densityBuilder.length() > 1) {
                    densityBuilder.setSpan(new CustomSuperscriptSpan(), densityBuilder.length() - 1,
                            densityBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                element.setDensity(densityBuilder);
                element.setType(Utils.capitalizeFirstLetters(Utils.capitalizeFirstLetters(Utils.stripSpacesAndFixEmpty(data[18]))));
                element.setYear(Utils.stripSpacesAndFixEmpty(data[19]));
                // Only the exact raw text 1 marks an element radioactive; this field is not
                // stripped first.
                element.setRadioactive(data[20].equals("1"));
                element.setYoungsModulus(Utils.stripSpacesAndFixEmpty(data[21], " GPa"));
                element.setShearModulus(Utils.stripSpacesAndFixEmpty(data[22], " GPa"));
                element.setBulkModulus(Utils.stripSpacesAndFixEmpty(data[23], " GPa"));
                element.setMohsHardness(Utils.stripSpacesAndFixEmpty(data[24], ""));
                element.setBrinellHardness(Utils.stripSpacesAndFixEmpty(data[25], ""));
                element.setMagneticOrdering(Utils.stripSpacesAndFixEmpty(data[26], ""));
                element.setSpeedOfSound(Utils.stripSpacesAndFixEmpty(data[27], " m/s"));
                element.setThermalExpansion(Utils.stripSpacesAndFixEmpty(data[28], " \u00b5m/(m\u00b7K)"));
                String thermalConductivity = Utils.stripSpacesAndFixEmpty(data[29]);
                // A caret marks where an exponent starts. Every caret is removed, and the span
                // runs from the first caret's index to the length of the text that still has the
                // caret, which is one past the number's end: 1.5^3 becomes 1.53 W/(m·K) with [3,
                // 5) raised, covering the 3 and the space after it.
                if(thermalConductivity.contains("^")) {
                    SpannableString spannedThermalConductivity = new SpannableString(thermalConductivity
                            .replace("^", "") + " W/(m\u00b7K)");
                    spannedThermalConductivity.setSpan(new CustomSuperscriptSpan(),
                            thermalConductivity.indexOf("^"), thermalConductivity.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    element.setThermalConductivity(spannedThermalConductivity);
                }else{
                    element.setThermalConductivity(new SpannableString(thermalConductivity + " W/(m\u00b7K)"));
                }
                element.setCrystalStructure(Utils.capitalizeFirstLetters(Utils.stripSpacesAndFixEmpty(data[30])));
                element.setElectricalResistivity(Utils.stripSpacesAndFixEmpty(data[31], " \u00b5\u03a9m"));
                // replaceAll takes a regex, so the four-backslash literal matches a single
                // backslash and every one is removed; the front text skips stripSpacesAndFixEmpty,
                // while the back text goes through it and gets a closing period.
                element.setFrontDescription(data[32].replaceAll("\\\\", ""));
                element.setBackDescription(Utils.stripSpacesAndFixEmpty(data[33]).replaceAll("\\\\", "") + ".");
                // String.split drops trailing empty fields, so a row with blank credit columns
                // comes out shorter; credit and its URL are set only when there are at least 36
                // fields and are otherwise left unset.
                if(data.length > 35){
                    element.setCredit(Utils.stripSpacesAndFixEmpty(data[34]));
                    element.setCreditUrl(Utils.stripSpacesAndFixEmpty(data[35]));
                }

                if(noNull){
                    mElementsNoNull.add(element);
                }else{
                    mElements.add(element);
                }
                count++;
            }

        } catch (IOException e) {
            // keep whatever was read so far
        } finally {
            // The trailing null is added even when reading stopped on an IOException, and the
            // grid is filled with nulls to its last cell, 9 rows of 18.
            if(noNull){
                mElementsNoNull.add(null);
            }else{
                while(mElements.size() < 9 * 18){
                    mElements.add(null);
                }
            }

            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    //dont care
                }
            }
        }
    }

    /**
     * Builds the grid list on first call and returns the shared list itself, so any change a
     * caller makes to it is seen by every later call.
     */
    public static synchronized ArrayList getAllElements(Context context){
        if(mElements==null) {
            createElementsArray(context, false);
        }
        return mElements;
    }

    /**
     * An empty query gives an empty list. Otherwise each non-null entry of the sorted compact list
     * is kept when the query is a case-insensitive substring of its short name or name, or when
     * Utils.parseDoublesAreEqual accepts the query against its id, so results come out in id
     * order.
     */
    public static ArrayList getElementsForQuery(Context context, String query){
        ArrayList elementsToReturn;
        if(query.equals("")){
            elementsToReturn = new ArrayList();
        }else {
            ArrayList elements = getAllElementsNoNull(context);
            elementsToReturn = new ArrayList();
            for (int i = 0; i < elements.size(); i++) {
                Element element = (Element) elements.get(i);
                if (element != null) {
                    if (element.getShortName().toLowerCase().contains(query.toLowerCase()) || element.getName().toLowerCase().contains(query.toLowerCase())
                            || Utils.parseDoublesAreEqual(query, "" + element.getElementId())) {
                        elementsToReturn.add(element);
                    }
                }
            }
        }
        return elementsToReturn;
    }

    /**
     * Sorts the shared compact list in place by id on every call. Nulls sort last, so the leading
     * null moves to the end and index 0 then holds the lowest id; getElementNotNull indexes the
     * same list, so what it returns for a position depends on whether this has run.
     */
    public static synchronized ArrayList getAllElementsNoNull(Context context){
        if(mElementsNoNull==null) {
            createElementsArray(context, true);
        }
        Collections.sort(mElementsNoNull, new ElementIdComparitor());
        return mElementsNoNull;
    }

    /**
     * Returns entry position - 1 of the compact list, building it if needed; position 0 asks for
     * index -1 and throws IndexOutOfBoundsException.
     */
    public static synchronized Element getElementNotNull(Context context, int position){
        if(mElementsNoNull==null) {
            createElementsArray(context, true);
        }
        return mElementsNoNull.get(position - 1);
    }

    /**
     * position is the 1-based grid cell, the same count used while loading, so getElement(context,
     * 1) returns index 0 and empty cells return null.
     */
    public static synchronized Element getElement(Context context, int position){
        if(mElements==null) {
            createElementsArray(context, false);
        }
        return mElements.get(position - 1);
    }

    private static class ElementIdComparitor implements Comparator<Element>{
        @Override
        public int compare(Element lhs, Element rhs) {
            // Nulls compare equal to each other and greater than any element; two elements compare
            // by id difference, ascending.
            return (lhs == null ? (rhs == null ? 0 : 1) : (rhs == null ? -1 : (lhs.getElementId() - rhs.getElementId())));
        }
    }
}
