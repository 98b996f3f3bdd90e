package unnamed;

/** A button that paints its border only while the mouse is over it. */
public interface ArrowHost {
	boolean isPaintBorderOnMouseOver();
}
