-- The game server's tables that DayZdbManager reads and writes, with just the columns it uses.
-- Load it into the server's database: mysql -u USER -p DATABASE < schema.sql

CREATE TABLE profile (
	id int NOT NULL AUTO_INCREMENT PRIMARY KEY,
	unique_id varchar(128) NOT NULL UNIQUE,
	name varchar(64) NOT NULL,
	humanity int NOT NULL DEFAULT 2500,
	survival_attempts int NOT NULL DEFAULT 1,
	total_survival_time int NOT NULL DEFAULT 0,
	total_survivor_kills int NOT NULL DEFAULT 0,
	total_bandit_kills int NOT NULL DEFAULT 0,
	total_zombie_kills int NOT NULL DEFAULT 0,
	total_headshots int NOT NULL DEFAULT 0
);

CREATE TABLE survivor (
	id int NOT NULL AUTO_INCREMENT PRIMARY KEY,
	unique_id varchar(128) NOT NULL,
	world_id int NOT NULL DEFAULT 1,
	worldspace varchar(128) NOT NULL DEFAULT '[]',
	inventory varchar(2048) NOT NULL DEFAULT '[]',
	backpack varchar(2048) NOT NULL DEFAULT '["",[[],[]],[[],[]]]',
	medical varchar(255) NOT NULL DEFAULT '[false,false,false,false,false,false,true,12000,[],[0,0],0]',
	is_dead tinyint NOT NULL DEFAULT 0,
	model varchar(128) NOT NULL DEFAULT 'Survivor2_DZ',
	state varchar(128) NOT NULL DEFAULT '[]',
	survival_time int NOT NULL DEFAULT 0
);

CREATE TABLE vehicle (
	id int NOT NULL AUTO_INCREMENT PRIMARY KEY,
	class_name varchar(100) NOT NULL,
	damage_min double NOT NULL DEFAULT 0,
	damage_max double NOT NULL DEFAULT 0,
	fuel_min double NOT NULL DEFAULT 0,
	fuel_max double NOT NULL DEFAULT 0,
	limit_min int NOT NULL DEFAULT 0,
	limit_max int NOT NULL DEFAULT 0,
	parts varchar(1024),
	inventory varchar(2048)
);

CREATE TABLE world_vehicle (
	id int NOT NULL AUTO_INCREMENT PRIMARY KEY,
	vehicle_id int NOT NULL,
	world_id int NOT NULL DEFAULT 1,
	worldspace varchar(128) NOT NULL,
	description varchar(1024),
	chance double NOT NULL DEFAULT 0
);

CREATE TABLE instance_vehicle (
	id int NOT NULL AUTO_INCREMENT PRIMARY KEY,
	world_vehicle_id int NOT NULL,
	instance_id int NOT NULL DEFAULT 1,
	worldspace varchar(128) NOT NULL,
	inventory varchar(2048),
	parts varchar(1024),
	fuel double NOT NULL DEFAULT 0,
	damage double NOT NULL DEFAULT 0
);
