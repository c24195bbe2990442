package app.loadmore;

/** How a page load ended: more may follow (Complete), or the list is at its end (End). */
public enum LoadState {
    Complete,
    End
}
