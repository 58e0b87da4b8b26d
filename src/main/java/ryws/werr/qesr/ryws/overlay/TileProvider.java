/*
 * Supplies tiles by x, y and zoom within min and max levels; NO_TILE is shared.
 */
package ryws.werr.qesr.ryws.overlay;

import com.amap.api.maps.model.Tile;

public interface TileProvider {
    Tile NO_TILE = Tile.obtain(-1, -1, null);

    Tile getTile(int x, int y, int zoom);

    int getMinLevel();

    int getMaxLevel();
}
