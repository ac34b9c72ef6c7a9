/*
 * Defines the picture form module; it adds no fields, only a factory that sets the view type, a
 * title and required 1.
 */
package com.tormevik.android.megatron.app.bean.examine;

/**
 *
 * 说明：图片组件
 */
public class ModulePictureVO extends BaseModuleVO {

    public static ModulePictureVO generateDefaultInstance(){
        ModulePictureVO vo = new ModulePictureVO();
        vo.setType(ExamineModuleViewType.TYPE_PICTURE);
        vo.setTitle("图片");
        vo.setRequired(1);

        return vo;
    }

}
