/*
 * Supplies ItemAdapter a fresh ItemHolder for each newly inflated row.
 */
package app.model.list;

public interface HolderFactory {
    ItemHolder createHolder();
}
