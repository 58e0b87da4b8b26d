// Stand-in for Actions' ResBuilder (watch-face resource packer): the packed resource format is not
// available here, so no picture is replaced and the result is 0 (not done; 1 means replaced).
package com.actions.actres;

public class ResBuilder {
    public int replacePicture(String styFile, String resFile, String sceneName, String pictureName,
                              String newPicture, String outResFile, String outStyFile) {
        return 0;
    }
}
