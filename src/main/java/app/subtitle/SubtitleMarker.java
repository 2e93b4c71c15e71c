/*
 * Empty marker interface tagged with ApiMarker; it declares no members.
 */
package app.subtitle;

import util.ApiMarker;

@ApiMarker
public interface SubtitleMarker {
}
