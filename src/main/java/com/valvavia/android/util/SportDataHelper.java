/*
 * Maps integer sport type codes to display data and a calorie estimate. getSportName hands the
 * lookup to CacheHelper, getSportIcon picks a mipmap resource id with a switch, and
 * calculateCalories scales weight times distance by a per-type factor. The methods are static and
 * keep no state, so they may be called in any order. Unknown codes are not rejected: they get the
 * default icon or the default calorie factor.
 */
package com.valvavia.android.util;

import android.util.Log;

import com.valvavia.android.R;
import com.valvavia.android.app.Constants;

/**
 * 运动模式帮助类
 */
public class SportDataHelper implements Constants{

    /**
     * Returns whatever CacheHelper yields for type; no fallback is applied here, unlike
     * getSportIcon.
     */
    public static String getSportName(int type){
        return CacheHelper.getSportName(type);
    }

    /**
     * Codes 0 and 3 through 104 have explicit cases; 1, 2, negatives and anything above 104 land
     * in default. For example, type 7 returns sport_type_basketball_main and type 2 returns
     * sport_run_main.
     */
    public static int getSportIcon(int type){
        // This starting value survives only for codes 15 and 19; every other path, default
        // included, overwrites it.
        int sport_ico = R.mipmap.sport_type_indoor_cycling;
        switch (type){
            case 0:         //室外散步
                sport_ico = R.mipmap.sport_type_walk_main;
                break;
            // Code 3 is also the code calculateCalories scales by 0.6142; here it maps to
            // sport_bycle_main.
            case 3:
                sport_ico = R.mipmap.sport_bycle_main;
                break;
            case 4:       //室内跑步
                sport_ico = R.mipmap.sport_type_run_indoor_main;
                break;
            // Code 5 has no label; it returns sport_train_main.
            case 5:
                sport_ico = R.mipmap.sport_train_main;
                break;
            case 6:         //足球
                sport_ico = R.mipmap.sport_type_socker_main;
                break;
            case 7:      //篮球
                sport_ico = R.mipmap.sport_type_basketball_main;
                break;
            case 8:       //羽毛球
                sport_ico = R.mipmap.sport_type_badminton_main;
                break;
            case 9:            //跳绳
                sport_ico = R.mipmap.sport_type_rope_main;
                break;
            case 10:        //俯卧撑
                sport_ico = R.mipmap.sport_push_ups;
                break;
            case 11:         //仰卧起坐
                sport_ico = R.mipmap.sport_sit_ups;
                break;
            case 12:         //攀岩
                sport_ico = R.mipmap.sport_cli;
                break;
            case 13:           //网球
                sport_ico = R.mipmap.sport_type_tenne;
                break;
            case 14:     //高强度
                sport_ico = R.mipmap.sport_type_high_intensity;
                break;
            // Stacked labels: 15 falls into 19's body, which breaks without assigning, so neither
            // code reaches default.
            case 15:
            case 19:        //keeps the indoor cycling icon
                break;
            case 16:          //健身
                sport_ico = R.mipmap.sport_type_fitness;
                break;
            case 17:           //橄榄球
                sport_ico = R.mipmap.sport_type_rugby;
                break;
            case 18:            //高尔夫
                sport_ico = R.mipmap.sport_type_golf;
                break;
            case 20:  //举重
                sport_ico = R.mipmap.sport_type_weightlifting;
                break;
            case 21:          //轮滑
                sport_ico = R.mipmap.sport_type_roller;
                break;
            case 22:     //热舞
                sport_ico = R.mipmap.sport_type_dancing;
                break;
            case 23:         //瑜伽
                sport_ico = R.mipmap.sport_type_yoga;
                break;
            case 24:     //室内步行
                sport_ico = R.mipmap.sport_type_indoor_walk;
                break;
            case 25:         //走步
                sport_ico = R.mipmap.sport_type_on_foot;
                break;
            case 26:     //棒球
                sport_ico = R.mipmap.sport_type_on_baseball;
                break;
            case 27:        //滑冰
                sport_ico = R.mipmap.sport_type_on_skate;
                break;
            case 28:   //冰球
                sport_ico = R.mipmap.sport_type_on_ice_hockey;
                break;
            case 29:          //滑雪
                sport_ico = R.mipmap.sport_type_on_ski;
                break;
            case 30:       //赛车
                sport_ico = R.mipmap.sport_type_on_racing;
                break;
            case 31:      //行走
                sport_ico = R.mipmap.sport_type_on_walking;
                break;
            case 32: //椭圆机
                // Writes a debug log line on every lookup of code 32 before choosing the icon;
                // codes 69 and 70 log too.
                Log.d("gdr3d","椭圆机");
                sport_ico = R.mipmap.sport_type_on_elliptical_trainer;
                break;
            case 33:   //力量训练
                sport_ico = R.mipmap.sport_type_on_strength_training;
                break;
            case 34:     //划船机
                sport_ico = R.mipmap.sport_type_on_rowing_machine;
                break;
            case 35:              //平板支撑
                sport_ico = R.mipmap.sport_type_on_plank;
                break;
            case 36:       //开合跳
                sport_ico = R.mipmap.sport_type_on_jumping_jack;
                break;
            case 37:         // 波比跳
                sport_ico = R.mipmap.sport_type_on_bobby_jump;
                break;
            case 38:              //深蹲
                sport_ico = R.mipmap.sport_type_on_squat;
                break;
            case 39:           //高抬腿
                sport_ico = R.mipmap.sport_type_on_high_leg;
                break;
            // Codes 40 and 41 carry no label; they return the arm strength and leg training
            // resources.
            case 40:
                sport_ico = R.mipmap.sport_type_on_arm_strength;
                break;
            case 41:
                sport_ico = R.mipmap.sport_type_on_leg_training;
                break;
            case 42:            //台阶机
                sport_ico = R.mipmap.sport_type_on_stepper;
                break;
            case 43:        //慢走
                sport_ico = R.mipmap.sport_type_on_slow_walker;
                break;
            case 44:      //健身房
                sport_ico = R.mipmap.sport_type_on_body_building;
                break;
            case 45://团体操
                sport_ico = R.mipmap.sport_type_on_group_callisthenics;
                break;
            case 46:            //普拉提
                sport_ico = R.mipmap.sport_type_on_pilates;
                break;
            case 47:          //交叉体能
                sport_ico = R.mipmap.sport_type_on_cross_fit;
                break;
            case 48://功能性训练
                sport_ico = R.mipmap.sport_type_on_functional_training;
                break;
            case 49: //体能训练
                sport_ico = R.mipmap.sport_type_on_physical_training;
                break;
            case 50:        //跆拳道
                sport_ico = R.mipmap.sport_type_on_taekwondo;
                break;
            case 51:           //拳击
                sport_ico = R.mipmap.sport_type_on_boxing;
                break;
            case 52:        //综合格斗
                sport_ico = R.mipmap.sport_type_on_kickboxing;
                break;
            case 53:           //空手道
                sport_ico = R.mipmap.sport_type_on_karate;
                break;
            case 54:          //击剑
                sport_ico = R.mipmap.sport_type_on_fencing;
                break;
            case 55:     //腹部训练
                sport_ico = R.mipmap.sport_type_on_core_training;
                break;
            case 56:    //搏击操
                sport_ico = R.mipmap.sport_type_on_kickboxing2;
                break;
            case 57:            //剑道
                sport_ico = R.mipmap.sport_type_on_kendo;
                break;
            case 58:   //单杠
                sport_ico = R.mipmap.sport_type_on_horizontal_bar;
                break;
            case 59:      //双杠
                sport_ico = R.mipmap.sport_type_on_double_pole;
                break;
            case 60:      //肚皮舞
                sport_ico = R.mipmap.sport_type_on_belly_dance;
                break;
            case 61:             //爵士舞
                sport_ico = R.mipmap.sport_type_on_jazz;
                break;
            case 62:      //拉丁舞
                sport_ico = R.mipmap.sport_type_on_latin_dance;
                break;
            case 63:           //芭蕾舞
                sport_ico = R.mipmap.sport_type_on_ballet;
                break;
            case 64:     //街舞
                sport_ico = R.mipmap.sport_type_on_street_dance;
                break;
            case 65:        //广场舞
                sport_ico = R.mipmap.sport_type_on_square_dancing;
                break;
            case 66:            //武术
                sport_ico = R.mipmap.sport_type_on_wushu;
                break;
            case 67:    //太极拳
                sport_ico = R.mipmap.sport_type_on_shadow_boxing;
                break;
            case 68:        //呼啦圈
                sport_ico = R.mipmap.sport_type_on_hula_hoop;
                break;
            case 69:        //飞盘
                // Codes 69 and 70 each log under the same tag, so their log lines are told apart
                // only by the message.
                Log.d("545r","飞盘");
                sport_ico = R.mipmap.sport_type_on_frisbee;
                break;
            case 70:        //飞镖
                Log.d("545r","飞镖");
                sport_ico = R.mipmap.sport_type_on_boomerang;
                break;
            case 71:          //射箭
                sport_ico = R.mipmap.sport_type_on_archery;
                break;
            case 72:       //骑马
                sport_ico = R.mipmap.sport_type_on_ride_horse;
                break;
            case 73:      //大战体感
                sport_ico = R.mipmap.sport_type_on_battle_game;
                break;
            case 74:         //放风筝
                sport_ico = R.mipmap.sport_type_on_fly_kite;
                break;
            case 75:          //拔河
                sport_ico = R.mipmap.sport_type_on_tug_war;
                break;
            case 76:            //荡秋千
                sport_ico = R.mipmap.sport_type_on_swing;
                break;
            case 77://爬楼梯
                sport_ico = R.mipmap.sport_type_on_climbing_building;
                break;

            case 78:           //滑板
                sport_ico = R.mipmap.sport_type_on_slalom;
                break;
            case 79:       //钓鱼
                sport_ico = R.mipmap.sport_type_on_go_fishing;
                break;
            case 80:         //乒乓球
                sport_ico = R.mipmap.sport_type_on_table_tennis;
                break;
            case 81:             //台球
                sport_ico = R.mipmap.sport_type_on_billiard;
                break;
            case 82:              //保龄球
                sport_ico = R.mipmap.sport_type_on_bowling;
                break;
            case 83:           //排球
                sport_ico = R.mipmap.sport_type_on_volleyball;
                break;
            case 84:      //毽球
                sport_ico = R.mipmap.sport_type_on_shuttlecock_ball;
                break;
            case 85:             //手球
                sport_ico = R.mipmap.sport_type_on_handball;
                break;
            case 86:             //垒球
                sport_ico = R.mipmap.sport_type_on_softball;
                break;
            case 87:              //板球
                sport_ico = R.mipmap.sport_type_on_cricket;
                break;
            case 88:         //沙滩足球
                sport_ico = R.mipmap.sport_type_on_beach_soccer;
                break;
            case 89:             //门球
                sport_ico = R.mipmap.sport_type_on_goalball;
                break;
            case 90:               //曲棍球
                sport_ico = R.mipmap.sport_type_on_hockey;
                break;
            case 91:               //壁球
                sport_ico = R.mipmap.sport_type_on_squash;
                break;
            case 92:          //藤球
                sport_ico = R.mipmap.sport_type_on_sepaktakraw;
                break;
            case 93:           //躲避球
                sport_ico = R.mipmap.sport_type_on_dodge_ball;
                break;
            case 94:          //溜冰
                sport_ico = R.mipmap.sport_type_on_ice_skating;
                break;
            case 95:              //冰壶
                sport_ico = R.mipmap.sport_type_on_curling;
                break;
            case 96:           //雪地摩托
                sport_ico = R.mipmap.sport_type_on_snowmobile;
                break;
            case 97:                 //雪橇
                sport_ico = R.mipmap.sport_type_on_sled;
                break;

            case 98:             //越野滑雪
                sport_ico = R.mipmap.sport_type_on_biathlon;
                break;

            // This label repeats the one on code 12, yet the resource differs
            // (sport_type_on_rock_climb against sport_cli), so the icon depends on the code alone.
            case 99:            //攀岩
                sport_ico = R.mipmap.sport_type_on_rock_climb;
                break;

            case 100:                //蹦极
                sport_ico = R.mipmap.sport_type_on_bungee;
                break;

            case 101:               //跑酷
                sport_ico = R.mipmap.sport_type_on_parkour;
                break;

            case 102:                   //小轮车
                sport_ico = R.mipmap.sport_type_on_bmx;
                break;

            case 103:      //导向
                sport_ico = R.mipmap.sport_type_on_directional_road;
                break;
            // Likewise shares a label with code 9 while returning sport_type_on_jump rather than
            // sport_type_rope_main.
            case 104:                     //跳绳
                sport_ico = R.mipmap.sport_type_on_jump;
                break;
            // Catches codes 1 and 2, negatives and every code above 104.
            default:        //室外跑步,不存在的运动模式或者没有匹配到，默认
                sport_ico = R.mipmap.sport_run_main;
                break;
        }
        // Always a resource id taken from R.mipmap; no sentinel value is returned.
        return sport_ico;
    }

    /**
     * Truncates toward zero. Units are whatever the caller passes, and no conversion is done.
     */
    public static int calculateCalories(int sportType, float weight, double distance) {
        // The float weight is widened to double before multiplying. With the default factor,
        // weight 60 and distance 10 give 600 × 0.8214 = 492.84, returned as 492.
        int im = (int) ((weight * distance) * 0.8214);
        // Only codes 1 and 3 replace the default factor; every other code, including those
        // getSportIcon knows, keeps 0.8214.
        switch (sportType){
            case 1:
                // Code 1 with the same inputs: 600 × 1.036 = 621.6, returned as 621.
                im = (int) ((weight * distance) * 1.036);
                break;

            case 3:
                // Code 3 with the same inputs: 600 × 0.6142 = 368.52, returned as 368.
                im = (int) ((weight * distance) * 0.6142);
                break;
        }
        // Zero weight or distance yields 0. Negative inputs give a negative count, and a product
        // outside the int range is clamped to Integer.MAX_VALUE or Integer.MIN_VALUE by the
        // narrowing cast.
        return im;
    }



}
