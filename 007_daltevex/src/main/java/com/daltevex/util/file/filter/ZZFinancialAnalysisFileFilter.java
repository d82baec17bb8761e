package com.daltevex.util.file.filter;

/**
 * This is a file filter for financial analysis files.
 *
 */
public class ZZFinancialAnalysisFileFilter extends AbstractFileFilter {
    /**
     * Shares "txt" with other filters; only the selected filter tells formats apart.
     */
    public String getExtension() {
        return "txt";
    }

    public String getDescription() {
        return "ZZ Financial Analysis (*.txt)";
    }
}
