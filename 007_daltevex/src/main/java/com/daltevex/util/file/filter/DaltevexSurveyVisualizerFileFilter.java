/*
 * Accepts directories and .msv names in any case and gives the chooser a fixed description.
 */
package com.daltevex.util.file.filter;

public class DaltevexSurveyVisualizerFileFilter extends AbstractFileFilter {
    public String getExtension() {
        return "msv";
    }

    public String getDescription() {
        return "Daltevex SurveyVisualizer (Externalizable) (*.msv)";
    }

}
