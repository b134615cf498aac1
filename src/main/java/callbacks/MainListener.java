package callbacks;

/**
 * Implemented by a host activity that listens to the photo and video grids; each grid keeps its
 * host in onAttach when the host implements it.
 */
public interface MainListener {
}
