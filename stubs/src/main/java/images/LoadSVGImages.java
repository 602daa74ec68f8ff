// Stand-in for the host: the anchor class of the host's graph images (resources of the package "images").
package images;

public class LoadSVGImages {
}
