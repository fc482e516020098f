INSERT INTO profile (id, unique_id, name, humanity, survival_attempts, total_survival_time, total_survivor_kills, total_bandit_kills, total_zombie_kills, total_headshots) VALUES
(1, '1001', 'Alice', 2500, 3, 600, 1, 2, 40, 7),
(2, '1002', 'Bob', 1200, 1, 30, 0, 0, 5, 1),
(3, '1003', 'Carl', 800, 2, 90, 0, 1, 12, 3);
INSERT INTO survivor (id, unique_id, world_id, worldspace, inventory, backpack, medical, is_dead, model, state, survival_time) VALUES
(1, '1001', 1, '[90,[1000,2000,0.001]]', '[["M16A2","ItemMap"],["ItemBandage",["30Rnd_556x45_Stanag",20]]]', '["DZ_Patrol_Pack_EP1",[["Makarov"],[1]],[["ItemBandage"],[2]]]', '[false,false,false,false,false,false,false,12000,[],[0,0],0]', 0, 'Survivor2_DZ', '[]', 60),
(2, '1002', 1, '[0,[10,20,0]]', '[[],[]]', '["",[[],[]],[[],[]]]', '[false,true,true,false,false,false,true,5000,[],[0,0],0]', 0, 'Bandit1_DZ', '[]', 30),
(3, '1003', 1, '[45,[30,40,0]]', '[["ItemMap"],[]]', '["",[[],[]],[[],[]]]', '[true,false,false,false,false,false,false,0,[],[0,0],0]', 1, 'Survivor3_DZ', '[]', 90);
INSERT INTO vehicle (id, class_name, damage_min, damage_max, fuel_min, fuel_max, limit_min, limit_max, parts, inventory) VALUES
(1, 'UAZ_Unarmed_TK_EP1', 0.1, 0.6, 0.2, 0.8, 1, 3, '[]', '[[["M16A2"],[1]],[["ItemBandage","30Rnd_556x45_Stanag"],[3,2]],[[],[]]]'),
(2, 'SUV_DZ', 0, 0.3, 0.5, 1, 0, 1, '[]', '[]');
INSERT INTO world_vehicle (id, vehicle_id, world_id, worldspace, description, chance) VALUES
(1, 1, 1, '[0,[100,200,0]]', 'UAZ in town', 0.5),
(2, 1, 2, '[90,[300,400,0]]', 'UAZ on the island', 0.7),
(3, 2, 1, '[180,[500,600,0]]', 'SUV at the airfield', 0.3);
INSERT INTO instance_vehicle (id, world_vehicle_id, instance_id, worldspace, inventory, parts, fuel, damage) VALUES
(1, 1, 1, '[0,[101,201,0]]', '[[["AK_74"],[1]],[[],[]],[[],[]]]', '[]', 0.5, 0.1),
(2, 3, 1, '[180,[501,601,0]]', '[]', '[]', 0.9, 0);
