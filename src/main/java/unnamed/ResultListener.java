package unnamed;

/**
 * A listener for a selected result
 */
public interface ResultListener {
	/**
	 * Called when one of the results was selected
	 * @param index the list index of the selected item  
	 * @param route the selected result
	 */
	void onSelected(int index, GpsSample route);
}
