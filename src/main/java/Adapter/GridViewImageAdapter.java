package Adapter;

/**
 * Only the type: ImageDetail declares a field of it but never uses it.
 */
public class GridViewImageAdapter {
}
