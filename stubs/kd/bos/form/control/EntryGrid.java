package kd.bos.form.control;

// Stands in for the platform's entry grid: its state of selected rows and page index.
public class EntryGrid extends Control {
    private final EntryState entryState = new EntryState();

    public EntryState getEntryState() {
        return this.entryState;
    }

    /**
     * focusRow is ignored here, while the platform also moves the focus to that row.
     */
    public void selectRows(int[] rows, int focusRow) {
        this.entryState.setSelectedRows(rows);
    }

    public static class EntryState {
        private int[] selectedRows = new int[0];
        private int currentPageIndex;

        public int[] getSelectedRows() {
            return this.selectedRows.clone();
        }

        public void setSelectedRows(int[] selectedRows) {
            this.selectedRows = selectedRows.clone();
        }

        public void setCurrentPageIndex(int currentPageIndex) {
            this.currentPageIndex = currentPageIndex;
        }
    }
}
