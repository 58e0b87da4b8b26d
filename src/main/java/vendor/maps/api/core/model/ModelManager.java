/*
 * Keeps the GlModel instances built from GL3DModelOptions, gives each one a sequential "model_N"
 * id and draws the visible ones. createModel adds to the shared models list under a lock on that
 * list, removeModel finds a model by id and then removes and destroys it, and drawModels walks the
 * list under the same lock. Texture ids registered through addTextureId are freed with GLES20 in
 * deleteTextures, so that call needs a current GL context on the calling thread.
 */
package vendor.maps.api.core.model;

import android.content.Context;
import android.opengl.GLES20;

import com.amap.api.maps.model.GL3DModelOptions;
import com.autonavi.base.amap.api.mapcore.IAMapDelegate;

import java.util.ArrayList;
import java.util.List;

import ryws.werr.qesr.ryws.overlay.GlModelOverlay;

public class ModelManager {
    public Context context;
    public IAMapDelegate mapDelegate;
    /**
     * Shared between creation, removal and drawing; writers and drawModels lock on this list
     * object itself.
     */
    public List<GlModel> models = new ArrayList();
    /**
     * Only ever incremented, so an id is never reused by this manager, even after removeModel or
     * clearModels.
     */
    public long idCounter = 0;
    public List<Integer> textureIds = new ArrayList();

    public ModelManager(Context context, IAMapDelegate mapDelegate) {
        this.context = context;
        this.mapDelegate = mapDelegate;
    }

    public boolean hasModel(GlModel model) {
        return this.models.contains(model);
    }

    /**
     * Drops the references without calling destroy on them, unlike destroyModels.
     */
    public void clearModels() {
        List<GlModel> list = this.models;
        if (list != null) {
            list.clear();
        }
    }

    public void destroyModels() {
        List<GlModel> list = this.models;
        if (list != null) {
            for (GlModel model : list) {
                model.destroy();
            }
            this.models.clear();
        }
    }

    public void deleteTextures() {
        List<Integer> textureIds = this.textureIds;
        if (textureIds != null) {
            for (Integer num : textureIds) {
                // Deletes one texture per call; the ids stay in textureIds afterwards.
                GLES20.glDeleteTextures(1, new int[]{num.intValue()}, 0);
            }
        }
    }

    public void addTextureId(int textureId) {
        this.textureIds.add(Integer.valueOf(textureId));
    }

    public GlModelOverlay createModel(GL3DModelOptions options) {
        if (options == null) {
            return null;
        }
        // The id takes the counter value before the increment: with idCounter at 0 the model gets
        // "model_0" and the counter becomes 1.
        GlModel model = new GlModel(this, options, this.mapDelegate);
        long j = this.idCounter;
        this.idCounter = 1 + j;
        model.setId("model_" + j);
        synchronized (this.models) {
            this.models.add(model);
        }
        return new GlModelOverlay(model);
    }

    public void removeModel(String id) {
        try {
            List<GlModel> list = this.models;
            if (list != null && list.size() > 0) {
                GlModel targetModel = null;
                int i = 0;
                while (true) {
                    if (i >= this.models.size()) {
                        break;
                    }
                    GlModel candidate = this.models.get(i);
                    // Only the first model with a matching id is taken; a null id throws
                    // NullPointerException here, which the catch below prints.
                    if (id.equals(candidate.getId())) {
                        targetModel = candidate;
                        break;
                    } else {
                        i++;
                    }
                }
                if (targetModel != null) {
                    synchronized (this.models) {
                        this.models.remove(targetModel);
                    }
                    // destroy runs after the lock is released, once the model can no longer be
                    // drawn.
                    targetModel.destroy();
                    return;
                }
                return;
            }
        } catch (Exception modelException) {
            modelException.printStackTrace();
        }
    }

    /**
     * Only visible models are drawn; the list is iterated under the lock used in createModel.
     */
    public void drawModels() {
        synchronized (this.models) {
            for (GlModel model : this.models) {
                if (model.isVisible()) {
                    model.draw();
                }
            }
        }
    }
}
