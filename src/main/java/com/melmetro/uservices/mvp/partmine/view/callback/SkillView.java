/*
 * Callbacks for the user's skill list, the base skill list and a skill save result, each given
 * with a success flag.
 */
package com.melmetro.uservices.mvp.partmine.view.callback;

import com.melmetro.uservices.mvp.partmine.model.BaseMineSkillModel;
import com.melmetro.uservices.mvp.partmine.model.MineSkillModel;

import java.util.List;

public interface SkillView {

    void showSkills(boolean success, List<MineSkillModel> mineSkillModels);

    void showBaseSkills(boolean success, List<BaseMineSkillModel> mineSkillModels);

    void showSkillSaveResult(boolean success);
}
