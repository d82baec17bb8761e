package com.daltevex.util.file;

/**
 * A file chooser view of a {@link SingleFileSelectionModel}.
 */
public class SingleFileSelectionView extends SimpleFileSelectionView {

    public SingleFileSelectionView(SingleFileSelectionModel fileSelectionModel) {
        super(fileSelectionModel);
    }
}
